/*
 * Binds twelve views of ReadyTripDialog in the constructor and nulls the same twelve in unbind,
 * which may run only once. Several field names differ from their layout ids, so searching the
 * layout by field name will not find them.
 */
package driver.cab.com.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds ReadyTripDialog's view fields by id from its layout
 * and clears them in unbind().
 */
public class ReadyTripDialog_ViewBinding implements Unbinder {
  private ReadyTripDialog target;

  public ReadyTripDialog_ViewBinding(ReadyTripDialog target, View source) {
    this.target = target;

    // RelativeTimeTextView comes from a library that shows a timestamp as time relative to now.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.pickupTime = Utils.findRequiredViewAsType(source, R.id.pickup_timestamp, "field 'pickupTime'", RelativeTimeTextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    // readyLayout comes from ts_layout and pickupLayout from pickup_time, while the pickupTime
    // field is the pickup_timestamp view.
    target.readyLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'readyLayout'", LinearLayout.class);
    target.pickupLayout = Utils.findRequiredViewAsType(source, R.id.pickup_time, "field 'pickupLayout'", LinearLayout.class);
    target.forward_btn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", LinearLayout.class);
    target.cancelTrip = Utils.findRequiredViewAsType(source, R.id.cancel_trip, "field 'cancelTrip'", TextView.class);
    // tripID is the view with id status, and name is the one with id header.
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.close_btn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'close_btn'", ImageView.class);
    target.forwarded = Utils.findRequiredViewAsType(source, R.id.forwarded, "field 'forwarded'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadyTripDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeStamp = null;
    target.pickupTime = null;
    target.pickFrom = null;
    target.dropTo = null;
    target.readyLayout = null;
    target.pickupLayout = null;
    target.forward_btn = null;
    target.cancelTrip = null;
    target.tripID = null;
    target.name = null;
    target.close_btn = null;
    target.forwarded = null;
  }
}
