/*
 * Looks up five views of the grievance form in the inflated source view, casts each to its
 * expected type, and stores it in a field of the target fragment; unbind nulls those fields again.
 * A missing id or a mismatched type throws during construction, so the fragment's layout must
 * contain all five ids.
 */
package driver.cab.com.grievanceReport;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of GrievanceReportFragment by id, as ButterKnife.bind expects. unbind() may run only once.
 */
public class GrievanceReportFragment_ViewBinding implements Unbinder {
  private GrievanceReportFragment target;

  public GrievanceReportFragment_ViewBinding(final GrievanceReportFragment target, View source) {
    this.target = target;

    target.driverGrievanceET = Utils.findRequiredViewAsType(source, R.id.driverGrievanceET, "field 'driverGrievanceET'", EditText.class);
    // The submitBtn field is bound to the proceed_btn id; the lookup goes by the layout id, not by
    // the field name.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.proceed_btn, "field 'submitBtn'", Button.class);
    target.incidentAddress = Utils.findRequiredViewAsType(source, R.id.incident_address, "field 'incidentAddress'", Spinner.class);
    target.incidentAtTv = Utils.findRequiredViewAsType(source, R.id.incidentAtTv, "field 'incidentAtTv'", FontTextView.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinnerLayout, "field 'spinnerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GrievanceReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.driverGrievanceET = null;
    target.submitBtn = null;
    target.incidentAddress = null;
    target.incidentAtTv = null;
    target.spinnerLayout = null;
  }
}
