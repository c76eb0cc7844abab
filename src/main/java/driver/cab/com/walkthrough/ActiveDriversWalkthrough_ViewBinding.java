/*
 * Connects ActiveDriversWalkthrough's fields to views in its layout. The one-argument constructor
 * searches under the activity window's decor view, and the two-argument one searches under any
 * given root. Each lookup throws when the id is absent or the view has another class, so the
 * layout must contain all eleven ids before binding. unbind() then nulls the same fields and can
 * run only once.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds ActiveDriversWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class ActiveDriversWalkthrough_ViewBinding implements Unbinder {
  private ActiveDriversWalkthrough target;

  /**
   * Searching the decor view means the activity's content must already be set; otherwise no
   * required view is found.
   */
  public ActiveDriversWalkthrough_ViewBinding(ActiveDriversWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveDriversWalkthrough_ViewBinding(ActiveDriversWalkthrough target, View source) {
    this.target = target;

    // The two-argument constructor exists so callers can bind against a root they supply, for
    // example one they inflated themselves.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.dispatcher_view = Utils.findRequiredViewAsType(source, R.id.dispatcher_view, "field 'dispatcher_view'", RelativeLayout.class);
    target.drivers_list = Utils.findRequiredViewAsType(source, R.id.drivers_list, "field 'drivers_list'", RelativeLayout.class);
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatch_btn1, "field 'dispatchBtn'", ImageView.class);
    // Fields bound with findRequiredView keep the plain View type, so these ids may belong to any
    // view class in the layout.
    target.dispatchBtnView = Utils.findRequiredView(source, R.id.dispatch_btn_view, "field 'dispatchBtnView'");
    target.active_drivers_view = Utils.findRequiredView(source, R.id.active_drivers_view, "field 'active_drivers_view'");
    target.info_view = Utils.findRequiredView(source, R.id.info_view, "field 'info_view'");
    target.actions_view = Utils.findRequiredView(source, R.id.actions_view, "field 'actions_view'");
    // The field names differ from the ids: infoBtn reads R.id.view5c and actionsBtns reads
    // R.id.frame1c. Renaming either id in the layout means editing these lines.
    target.infoBtn = Utils.findRequiredViewAsType(source, R.id.view5c, "field 'infoBtn'", LinearLayout.class);
    target.actionsBtns = Utils.findRequiredViewAsType(source, R.id.frame1c, "field 'actionsBtns'", FrameLayout.class);
    target.active_drivers_card = Utils.findRequiredViewAsType(source, R.id.active_drivers_card, "field 'active_drivers_card'", CardView.class);
  }

  @Override
  public void unbind() {
    ActiveDriversWalkthrough target = this.target;
    // Because the first call nulls target, a repeated unbind() throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.dispatcher_view = null;
    target.drivers_list = null;
    target.dispatchBtn = null;
    target.dispatchBtnView = null;
    target.active_drivers_view = null;
    target.info_view = null;
    target.actions_view = null;
    target.infoBtn = null;
    target.actionsBtns = null;
    target.active_drivers_card = null;
  }
}
