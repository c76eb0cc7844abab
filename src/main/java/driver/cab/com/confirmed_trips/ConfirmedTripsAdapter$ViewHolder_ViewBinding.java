/*
 * Connects a ConfirmedTripsAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up each view by resource id inside the given source view, casts it
 * to the field's type and stores it on the holder. unbind drops every one of those references
 * again. A binding can be unbound only once, because the held target is cleared on the first call.
 */
package driver.cab.com.confirmed_trips;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class ConfirmedTripsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ConfirmedTripsAdapter.ViewHolder target;

  public ConfirmedTripsAdapter$ViewHolder_ViewBinding(ConfirmedTripsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws an IllegalStateException naming the quoted field
    // when the id is absent from the row or the view has another type.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.memberNameTV = Utils.findRequiredViewAsType(source, R.id.memberNameTV, "field 'memberNameTV'", TextView.class);
    target.tripIdTv = Utils.findRequiredViewAsType(source, R.id.tripIdTv, "field 'tripIdTv'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", FontTextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.addressIcon = Utils.findRequiredViewAsType(source, R.id.addressIcon, "field 'addressIcon'", ImageView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", FontTextView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.breakBarLayout = Utils.findRequiredViewAsType(source, R.id.breakBarLayout, "field 'breakBarLayout'", CardView.class);
    target.breakStartTime = Utils.findRequiredViewAsType(source, R.id.breakStartTime, "field 'breakStartTime'", TextView.class);
    target.breakEndTime = Utils.findRequiredViewAsType(source, R.id.breakEndTime, "field 'breakEndTime'", TextView.class);
    target.breakTitleTV = Utils.findRequiredViewAsType(source, R.id.breakTitleTV, "field 'breakTitleTV'", TextView.class);
    target.tripCard = Utils.findRequiredViewAsType(source, R.id.tripCard, "field 'tripCard'", CardView.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfirmedTripsAdapter.ViewHolder target = this.target;
    // Clearing the target before nulling the fields makes any later unbind fail here instead of
    // silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing this row's views.
    target.mainHeader = null;
    target.vipMark = null;
    target.memberNameTV = null;
    target.tripIdTv = null;
    target.dateTV = null;
    target.companyName = null;
    target.addressIcon = null;
    target.addressTV = null;
    target.deadMiles = null;
    target.breakBarLayout = null;
    target.breakStartTime = null;
    target.breakEndTime = null;
    target.breakTitleTV = null;
    target.tripCard = null;
    target.willCallActivateImage = null;
  }
}
