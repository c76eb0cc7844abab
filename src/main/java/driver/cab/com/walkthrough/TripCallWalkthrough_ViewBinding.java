/*
 * Connects the activity's annotated view fields to views looked up by id, and sets them back to
 * null on unbind. The one-argument constructor searches the whole window. Each lookup is required
 * and typed, so a missing id or a wrong view class fails at bind time instead of leaving a null
 * field. unbind may succeed only once per binding.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipebutton_library.SwipeButton;

import driver.cab.com.R;

public class TripCallWalkthrough_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared by unbind, which lets a second unbind call be detected.
   */
  private TripCallWalkthrough target;

  public TripCallWalkthrough_ViewBinding(TripCallWalkthrough target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public TripCallWalkthrough_ViewBinding(TripCallWalkthrough target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the id is absent or the view is
    // of another type.
    target.swipeBtn = Utils.findRequiredViewAsType(source, R.id.swipe_btn, "field 'swipeBtn'", SwipeButton.class);
    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.demoTxt1 = Utils.findRequiredViewAsType(source, R.id.demo_txt1, "field 'demoTxt1'", TextView.class);
    target.demoTxt2 = Utils.findRequiredViewAsType(source, R.id.demo_txt2, "field 'demoTxt2'", TextView.class);
    target.demoTxt3 = Utils.findRequiredViewAsType(source, R.id.demo_txt3, "field 'demoTxt3'", TextView.class);
    target.demoLine = Utils.findRequiredViewAsType(source, R.id.demo_line, "field 'demoLine'", ImageView.class);
    target.demoOnsceneBtn = Utils.findRequiredViewAsType(source, R.id.demo_onscene_btn, "field 'demoOnsceneBtn'", TextView.class);
    target.onSceneLayout = Utils.findRequiredViewAsType(source, R.id.on_scene_layout, "field 'onSceneLayout'", RelativeLayout.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", RelativeLayout.class);
    target.demoSwipeBtn = Utils.findRequiredViewAsType(source, R.id.demo_swipe_btn, "field 'demoSwipeBtn'", SwipeButton.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.startHand = Utils.findRequiredViewAsType(source, R.id.start_hand, "field 'startHand'", ImageView.class);
    target.endHand = Utils.findRequiredViewAsType(source, R.id.end_hand, "field 'endHand'", ImageView.class);
    target.notesLayout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'notesLayout'", RelativeLayout.class);
    target.tollLayout = Utils.findRequiredViewAsType(source, R.id.add_toll_layout, "field 'tollLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TripCallWalkthrough target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity holds no views after unbind.
    target.swipeBtn = null;
    target.common = null;
    target.buttonLayout = null;
    target.container = null;
    target.demoTxt1 = null;
    target.demoTxt2 = null;
    target.demoTxt3 = null;
    target.demoLine = null;
    target.demoOnsceneBtn = null;
    target.onSceneLayout = null;
    target.startLayout = null;
    target.endLayout = null;
    target.demoSwipeBtn = null;
    target.view = null;
    target.startHand = null;
    target.endHand = null;
    target.notesLayout = null;
    target.tollLayout = null;
  }
}
