/*
 * Connects ApproachingTripsFragment's three hour selectors, its filter checkboxes and its layout
 * views to the fragment's fields. The selectors share one debounced listener path into
 * onViewClicked, so that method tells them apart by view id. unbind, allowed once, nulls the
 * fields and detaches the listeners.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds ApproachingTripsFragment's views to its fields and routes clicks to onViewClicked. Every
 * lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class ApproachingTripsFragment_ViewBinding implements Unbinder {
  private ApproachingTripsFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these exact views.
   */
  private View viewHr1;

  private View viewHr2;

  private View viewHr3;

  public ApproachingTripsFragment_ViewBinding(final ApproachingTripsFragment target, View source) {
    this.target = target;

    View view;
    // Each selector is found as a plain View, cast to TextView for the field and then given a
    // listener, so the field and the click source are the same instance.
    view = Utils.findRequiredView(source, R.id.hr_1, "field 'hr1' and method 'onViewClicked'");
    target.hr1 = Utils.castView(view, R.id.hr_1, "field 'hr1'", TextView.class);
    viewHr1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_2, "field 'hr2' and method 'onViewClicked'");
    target.hr2 = Utils.castView(view, R.id.hr_2, "field 'hr2'", TextView.class);
    viewHr2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_3, "field 'hr3' and method 'onViewClicked'");
    target.hr3 = Utils.castView(view, R.id.hr_3, "field 'hr3'", TextView.class);
    viewHr3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound without listeners. The checkbox id is cabs_checkbox, although the
    // field is named cabCheckbox.
    target.locCheckbox = Utils.findRequiredViewAsType(source, R.id.loc_checkbox, "field 'locCheckbox'", CheckBox.class);
    target.cabCheckbox = Utils.findRequiredViewAsType(source, R.id.cabs_checkbox, "field 'cabCheckbox'", CheckBox.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.bottomOptions = Utils.findRequiredViewAsType(source, R.id.bottom_options, "field 'bottomOptions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproachingTripsFragment target = this.target;
    // A second call throws because the first call nulls this.target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr1 = null;
    target.hr2 = null;
    target.hr3 = null;
    target.locCheckbox = null;
    target.cabCheckbox = null;
    target.topView = null;
    target.bottomOptions = null;

    // Each listener captures target, so removing the listeners stops these views from keeping the
    // fragment reachable.
    viewHr1.setOnClickListener(null);
    viewHr1 = null;
    viewHr2.setOnClickListener(null);
    viewHr2 = null;
    viewHr3.setOnClickListener(null);
    viewHr3 = null;
  }
}
