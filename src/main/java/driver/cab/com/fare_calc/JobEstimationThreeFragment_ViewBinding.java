/*
 * Wires a JobEstimationThreeFragment to its inflated layout by looking up each view it needs in
 * the source view and storing it in the fragment's fields. Five of those views also get click
 * listeners, all of which call the fragment's single onViewClicked handler, so that handler has to
 * tell them apart by the view it receives. The binding is built once per view hierarchy and
 * released with unbind, which clears the fields, detaches the listeners and can only run once.
 */
package driver.cab.com.fare_calc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class JobEstimationThreeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards, which is how a second unbind call is
   * detected.
   */
  private JobEstimationThreeFragment target;

  /**
   * Each clickable view is kept in its own field only so that unbind can remove its click listener
   * later.
   */
  private View view2131296884;

  private View view2131296742;

  private View view2131296726;

  private View view2131296676;

  private View view2131296874;

  /**
   * The constructor must run after the layout holding all these ids is inflated, because every
   * lookup below is required.
   */
  public JobEstimationThreeFragment_ViewBinding(final JobEstimationThreeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout change surfaces here rather than as a later null field.
    target.memberView = Utils.findRequiredViewAsType(source, R.id.memberView, "field 'memberView'", LinearLayout.class);
    target.createMember = Utils.findRequiredViewAsType(source, R.id.createMember, "field 'createMember'", FontButton.class);
    target.customNameView = Utils.findRequiredViewAsType(source, R.id.customNameView, "field 'customNameView'", LinearLayout.class);
    // The field memberSpinner is filled from R.id.member and typed as a TextView, not a Spinner.
    target.memberSpinner = Utils.findRequiredViewAsType(source, R.id.member, "field 'memberSpinner'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", FontTextView.class);
    target.state_txt = Utils.findRequiredViewAsType(source, R.id.state_txt, "field 'state_txt'", FontTextView.class);
    target.contact_txt = Utils.findRequiredViewAsType(source, R.id.contact_txt, "field 'contact_txt'", FontTextView.class);
    target.vehicle_txt = Utils.findRequiredViewAsType(source, R.id.vehicle_txt, "field 'vehicle_txt'", FontTextView.class);
    target.picktime_txt = Utils.findRequiredViewAsType(source, R.id.picktime_txt, "field 'picktime_txt'", FontTextView.class);
    target.appt_txt = Utils.findRequiredViewAsType(source, R.id.appt_txt, "field 'appt_txt'", FontTextView.class);
    target.notes_text = Utils.findRequiredViewAsType(source, R.id.notes_text, "field 'notes_text'", FontTextView.class);
    target.optional_txt = Utils.findRequiredViewAsType(source, R.id.optional_txt, "field 'optional_txt'", FontTextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.contact_et = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contact_et'", EditText.class);
    // Clickable views are found as plain Views first, then cast, because the raw View is needed
    // both for the stored field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.pickup_time, "field 'pickup_time' and method 'onViewClicked'");
    target.pickup_time = Utils.castView(view, R.id.pickup_time, "field 'pickup_time'", TextView.class);
    view2131296884 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap on this view does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appt_time, "field 'appt_time' and method 'onViewClicked'");
    target.appt_time = Utils.castView(view, R.id.appt_time, "field 'appt_time'", TextView.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.notes_et = Utils.findRequiredViewAsType(source, R.id.notes_et, "field 'notes_et'", EditText.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", Spinner.class);
    // The field is named saveJobBtn although the layout id is save_job.
    view = Utils.findRequiredView(source, R.id.save_job, "field 'saveJobBtn' and method 'onViewClicked'");
    target.saveJobBtn = Utils.castView(view, R.id.save_job, "field 'saveJobBtn'", Button.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_job, "field 'start_job' and method 'onViewClicked'");
    target.start_job = Utils.castView(view, R.id.start_job, "field 'start_job'", Button.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_trip, "field 'make_trip' and method 'onViewClicked'");
    target.make_trip = Utils.castView(view, R.id.make_trip, "field 'make_trip'", Button.class);
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateSpinner'", Spinner.class);
    target.buttons_layout = Utils.findRequiredViewAsType(source, R.id.buttons_layout, "field 'buttons_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JobEstimationThreeFragment target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled in the constructor is cleared, so the fragment must not touch these views
    // after unbind.
    target.memberView = null;
    target.createMember = null;
    target.customNameView = null;
    target.memberSpinner = null;
    target.main = null;
    target.name_txt = null;
    target.state_txt = null;
    target.contact_txt = null;
    target.vehicle_txt = null;
    target.picktime_txt = null;
    target.appt_txt = null;
    target.notes_text = null;
    target.optional_txt = null;
    target.name_et = null;
    target.contact_et = null;
    target.pickup_time = null;
    target.appt_time = null;
    target.notes_et = null;
    target.vehicleType = null;
    target.saveJobBtn = null;
    target.start_job = null;
    target.make_trip = null;
    target.stateSpinner = null;
    target.buttons_layout = null;

    // Listeners are removed from the stored views, and those references dropped, so no click after
    // unbind can reach the released fragment.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
  }
}
