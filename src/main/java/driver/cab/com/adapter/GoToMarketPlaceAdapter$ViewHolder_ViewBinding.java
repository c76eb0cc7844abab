/*
 * Butter Knife binding for the marketplace trip row holder. The constructor looks up the row's
 * marker icons and three LinearLayouts and stores them on the holder, and unbind() nulls them all.
 * A binding unbinds only once.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds GoToMarketPlaceAdapter.ViewHolder's view fields by id from its layout
 * and clears them in unbind().
 */
public class GoToMarketPlaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoToMarketPlaceAdapter.ViewHolder target;

  public GoToMarketPlaceAdapter$ViewHolder_ViewBinding(GoToMarketPlaceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the row layout must
    // contain all nine.
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.privatePayStamp = Utils.findRequiredViewAsType(source, R.id.privatePayStamp, "field 'privatePayStamp'", ImageView.class);
    // Field names and ids differ here: l1_4 takes R.id.l4 and l1_3 takes R.id.l3, so a rename on
    // either side must keep the pairs matched.
    target.l1_4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.l1_3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.l5 = Utils.findRequiredViewAsType(source, R.id.l5, "field 'l5'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoToMarketPlaceAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.is_corporate = null;
    target.vip = null;
    target.circle_to = null;
    target.confirmedMark = null;
    target.wavMark = null;
    target.privatePayStamp = null;
    target.l1_4 = null;
    target.l1_3 = null;
    target.l5 = null;
  }
}
