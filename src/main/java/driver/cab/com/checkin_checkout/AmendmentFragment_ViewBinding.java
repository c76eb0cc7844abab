/*
 * Connects an AmendmentFragment to the views of its layout. The constructor looks up each required
 * view by id under the given root and stores it in the matching fragment field. It also gives
 * eleven views a ButterKnife DebouncingOnClickListener, which suppresses rapid repeated clicks and
 * forwards each accepted click to the fragment's onViewClicked. Each clickable view is also kept
 * in a field of this class so that unbind can detach its listener. unbind is meant to run once,
 * when the fragment is finished with its views: it nulls the fragment's view fields and this
 * object's references, and a second call throws IllegalStateException.
 */
package driver.cab.com.checkin_checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class AmendmentFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AmendmentFragment target;

  /**
   * Each View field below holds one clickable view so unbind can remove its listener; which view a
   * field holds is fixed only by the assignments in the constructor.
   */
  private View view7f0b047e;

  private View view7f0b047f;

  private View view7f0b008f;

  private View view7f0b0c71;

  private View view7f0b00d8;

  private View view7f0b0314;

  private View view7f0b0316;

  private View view7f0b0317;

  private View view7f0b0318;

  private View view7f0b0319;

  private View view7f0b0315;

  /**
   * Every required lookup fails with an exception whose message names the field or method when the
   * id is missing or the view has the wrong type, so a layout lacking any of these ids cannot be
   * bound.
   */
  public AmendmentFragment_ViewBinding(final AmendmentFragment target, View source) {
    this.target = target;

    // Reused local that carries each clickable view from lookup through cast to listener setup.
    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.amendmentLayout = Utils.findRequiredViewAsType(source, R.id.amendmentLayout, "field 'amendmentLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.checkInActualTV = Utils.findRequiredViewAsType(source, R.id.checkin_actual_tv, "field 'checkInActualTV'", TextView.class);
    target.checkInChangeTV = Utils.findRequiredViewAsType(source, R.id.checkin_change_tv, "field 'checkInChangeTV'", TextView.class);
    target.meal1Layout = Utils.findRequiredViewAsType(source, R.id.meal1Layout, "field 'meal1Layout'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field, kept
    // for unbind and then given its listener; the description string names both roles for the
    // error message.
    view = Utils.findRequiredView(source, R.id.delMeal1, "field 'delMeal1' and method 'onViewClicked'");
    // castView requires a Button here; the same look-up, cast, keep and listen sequence repeats
    // for delMeal2 and addMealBreakBtn.
    target.delMeal1 = Utils.castView(view, R.id.delMeal1, "field 'delMeal1'", Button.class);
    view7f0b047e = view;
    // Every listener goes to the single onViewClicked and passes the clicked view, so the fragment
    // tells the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so the listener would
        // still reach the fragment after unbind clears this.target; that is why unbind also
        // removes each listener.
        target.onViewClicked(p0);
      }
    });
    target.meal1StartActualTV = Utils.findRequiredViewAsType(source, R.id.meal1StartActualTV, "field 'meal1StartActualTV'", TextView.class);
    target.meal1StartChangeTV = Utils.findRequiredViewAsType(source, R.id.meal1StartChangeTV, "field 'meal1StartChangeTV'", TextView.class);
    target.meal1StopActualTV = Utils.findRequiredViewAsType(source, R.id.meal1StopActualTV, "field 'meal1StopActualTV'", TextView.class);
    target.meal1StopChangeTV = Utils.findRequiredViewAsType(source, R.id.meal1StopChangeTV, "field 'meal1StopChangeTV'", TextView.class);
    target.meal2Layout = Utils.findRequiredViewAsType(source, R.id.meal2Layout, "field 'meal2Layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delMeal2, "field 'delMeal2' and method 'onViewClicked'");
    target.delMeal2 = Utils.castView(view, R.id.delMeal2, "field 'delMeal2'", Button.class);
    view7f0b047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meal2StartActualTV = Utils.findRequiredViewAsType(source, R.id.meal2StartActualTV, "field 'meal2StartActualTV'", TextView.class);
    target.meal2StartChangeTV = Utils.findRequiredViewAsType(source, R.id.meal2StartChangeTV, "field 'meal2StartChangeTV'", TextView.class);
    target.meal2StopActualTV = Utils.findRequiredViewAsType(source, R.id.meal2StopActualTV, "field 'meal2StopActualTV'", TextView.class);
    target.meal2StopChangeTV = Utils.findRequiredViewAsType(source, R.id.meal2StopChangeTV, "field 'meal2StopChangeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addMealBreakBtn, "field 'addMealBreakBtn' and method 'onViewClicked'");
    target.addMealBreakBtn = Utils.castView(view, R.id.addMealBreakBtn, "field 'addMealBreakBtn'", Button.class);
    view7f0b008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkOutActualTV = Utils.findRequiredViewAsType(source, R.id.checkout_actual_tv, "field 'checkOutActualTV'", TextView.class);
    target.checkOutChangeTV = Utils.findRequiredViewAsType(source, R.id.checkout_change_tv, "field 'checkOutChangeTV'", TextView.class);
    target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.requestBtn, "field 'requestBtn' and method 'onViewClicked'");
    // requestBtn is cast to TextView rather than Button, so the layout may use any TextView
    // subclass for it.
    target.requestBtn = Utils.castView(view, R.id.requestBtn, "field 'requestBtn'", TextView.class);
    view7f0b0c71 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The click targets from here on have no fragment field; they are looked up only to attach a
    // listener and to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.amendmentDate, "method 'onViewClicked'");
    view7f0b00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeCheckIn, "method 'onViewClicked'");
    view7f0b0314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMeal1StartTime, "method 'onViewClicked'");
    view7f0b0316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMeal1StopTime, "method 'onViewClicked'");
    view7f0b0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMeal2StartTime, "method 'onViewClicked'");
    view7f0b0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMeal2StopTime, "method 'onViewClicked'");
    view7f0b0319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeCheckOut, "method 'onViewClicked'");
    view7f0b0315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AmendmentFragment target = this.target;
    // this.target is cleared straight after the check, so the binding counts as released even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references lets the old view hierarchy be released while the
    // fragment object lives on.
    target.titleTV = null;
    target.amendmentLayout = null;
    target.emptyView = null;
    target.checkInActualTV = null;
    target.checkInChangeTV = null;
    target.meal1Layout = null;
    target.delMeal1 = null;
    target.meal1StartActualTV = null;
    target.meal1StartChangeTV = null;
    target.meal1StopActualTV = null;
    target.meal1StopChangeTV = null;
    target.meal2Layout = null;
    target.delMeal2 = null;
    target.meal2StartActualTV = null;
    target.meal2StartChangeTV = null;
    target.meal2StopActualTV = null;
    target.meal2StopChangeTV = null;
    target.addMealBreakBtn = null;
    target.checkOutActualTV = null;
    target.checkOutChangeTV = null;
    target.notesET = null;
    target.requestBtn = null;

    // Each listener holds the fragment, so it is removed from the view before the field is nulled;
    // the field is the only path back to the view.
    view7f0b047e.setOnClickListener(null);
    view7f0b047e = null;
    view7f0b047f.setOnClickListener(null);
    view7f0b047f = null;
    view7f0b008f.setOnClickListener(null);
    view7f0b008f = null;
    view7f0b0c71.setOnClickListener(null);
    view7f0b0c71 = null;
    view7f0b00d8.setOnClickListener(null);
    view7f0b00d8 = null;
    view7f0b0314.setOnClickListener(null);
    view7f0b0314 = null;
    view7f0b0316.setOnClickListener(null);
    view7f0b0316 = null;
    view7f0b0317.setOnClickListener(null);
    view7f0b0317 = null;
    view7f0b0318.setOnClickListener(null);
    view7f0b0318 = null;
    view7f0b0319.setOnClickListener(null);
    view7f0b0319 = null;
    view7f0b0315.setOnClickListener(null);
    view7f0b0315 = null;
  }
}
