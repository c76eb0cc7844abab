/*
 * Resolves the view fields of a SupportSectionTour screen from a root view and releases them on
 * unbind. The order is fixed: construct once after the layout exists, then unbind once when the
 * screen is torn down. Lookups run in field order, so the first id missing from the layout is the
 * one named in the thrown error.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds SupportSectionTour's view fields by id from its layout
 * and clears them in unbind().
 */
public class SupportSectionTour_ViewBinding implements Unbinder {
  private SupportSectionTour target;

  public SupportSectionTour_ViewBinding(SupportSectionTour target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, since the lookups search only beneath it.
   */
  public SupportSectionTour_ViewBinding(SupportSectionTour target, View source) {
    this.target = target;

    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    // Each CardView here is paired with a separate plain View id: chat with chat_view, call with
    // call_view, and dispute_chat with dispute_view. Both halves of each pair are required.
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", CardView.class);
    target.chat_view = Utils.findRequiredView(source, R.id.chat_view, "field 'chat_view'");
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", CardView.class);
    target.call_view = Utils.findRequiredView(source, R.id.call_view, "field 'call_view'");
    target.dispute_chat = Utils.findRequiredViewAsType(source, R.id.dispute_chat, "field 'dispute_chat'", CardView.class);
    target.dispute_view = Utils.findRequiredView(source, R.id.dispute_view, "field 'dispute_view'");
  }

  @Override
  public void unbind() {
    SupportSectionTour target = this.target;
    // After this guard the target's fields read as null, so screen code that touches them after
    // unbind gets a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerView = null;
    target.main_view = null;
    target.button1View = null;
    target.button1 = null;
    target.chat = null;
    target.chat_view = null;
    target.call = null;
    target.call_view = null;
    target.dispute_chat = null;
    target.dispute_view = null;
  }
}
