/*
 * Binds the tour activity's view fields by looking up each id under a root view, and clears them
 * again on unbind. A missing view makes the lookup throw an exception that names the field, and
 * the typed variants also check the view's class.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;

public class MarkUnmarkReadyTripTour_ViewBinding implements Unbinder {
  private MarkUnmarkReadyTripTour target;

  public MarkUnmarkReadyTripTour_ViewBinding(MarkUnmarkReadyTripTour target) {
    // With no root given, the activity's decor view is searched, which covers the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MarkUnmarkReadyTripTour_ViewBinding(MarkUnmarkReadyTripTour target, View source) {
    this.target = target;

    // The quoted field description appears only in the error message when the id is absent or of
    // the wrong type.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", RelativeLayout.class);
    target.swipe_card = Utils.findRequiredViewAsType(source, R.id.swipe_card, "field 'swipe_card'", SwipeLayout.class);
    target.card_view = Utils.findRequiredView(source, R.id.card_view, "field 'card_view'");
    target.right_swipe_view = Utils.findRequiredView(source, R.id.right_swipe_view, "field 'right_swipe_view'");
    target.right_swipe = Utils.findRequiredView(source, R.id.right_swipe, "field 'right_swipe'");
    target.bar_view = Utils.findRequiredView(source, R.id.bar_view, "field 'bar_view'");
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.left_swipe_view = Utils.findRequiredView(source, R.id.left_swipe_view, "field 'left_swipe_view'");
    target.left_swipe = Utils.findRequiredView(source, R.id.left_swipe, "field 'left_swipe'");
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarkUnmarkReadyTripTour target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
    target.swipe_card = null;
    target.card_view = null;
    target.right_swipe_view = null;
    target.right_swipe = null;
    target.bar_view = null;
    target.bar = null;
    target.left_swipe_view = null;
    target.left_swipe = null;
    target.arrow = null;
  }
}
