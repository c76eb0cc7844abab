/*
 * Binds the three views of a TripCancelReasonsListAdapter row holder from its inflated row, in the
 * ButterKnife binding style, and sets them back to null on unbind.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Class to bind the views with the object....like we are doing with findViewById.
 */
public class TripCancelReasonsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TripCancelReasonsListAdapter.ViewHolder target;

  @UiThread
  public TripCancelReasonsListAdapter$ViewHolder_ViewBinding(TripCancelReasonsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, and uses the quoted field name
    // in the error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.reasonBtn = Utils.findRequiredViewAsType(source, R.id.reasonBtn, "field 'reasonBtn'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TripCancelReasonsListAdapter.ViewHolder target = this.target;
    // Unbinding is allowed only once; a second call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.reasonBtn = null;
    target.radioBtn = null;
  }
}
