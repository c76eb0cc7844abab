/*
 * Connects the add-fleet screen's layout views to fields of an AddFleetActivity, sends clicks on
 * two of them to its onViewClicked, and undoes all of this on unbind. The constructor looks up
 * each view by id under the given root and stores it in the activity. It also keeps its own
 * references to the two clickable views so unbind can detach their listeners. unbind must follow a
 * successful constructor and may run only once. After it, the activity's view fields are null, so
 * the activity must not touch them.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class AddFleetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private AddFleetActivity target;

  /**
   * Held only so unbind can remove the button's listener, since by that point the activity's
   * addFleet field has already been nulled.
   */
  private View addFleetView;

  private View yearView;

  /**
   * Searches from the window's decor view, so setContentView must already have run or every
   * required lookup fails.
   */
  public AddFleetActivity_ViewBinding(AddFleetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFleetActivity_ViewBinding(final AddFleetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if no view with this id exists under source or if it is not of
    // the given class; the quoted text names the field in that error.
    target.registration = Utils.findRequiredViewAsType(source, R.id.registration, "field 'registration'", FontEditText.class);
    target.makeAndModel = Utils.findRequiredViewAsType(source, R.id.make_and_model, "field 'makeAndModel'", FontEditText.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", FontEditText.class);
    target.vin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'vin'", FontEditText.class);
    target.setiDecall = Utils.findRequiredViewAsType(source, R.id.seti_decall, "field 'setiDecall'", FontEditText.class);
    target.realOdometer = Utils.findRequiredViewAsType(source, R.id.real_odometer, "field 'realOdometer'", FontEditText.class);
    // Looked up as a plain View first so the same instance can be both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.add_fleet, "field 'addFleet' and method 'onViewClicked'");
    target.addFleet = Utils.castView(view, R.id.add_fleet, "field 'addFleet'", FontButton.class);
    addFleetView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // handled, then hands the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.registration_nu = Utils.findRequiredViewAsType(source, R.id.registration_nu, "field 'registration_nu'", FontTextView.class);
    target.make_and_model_text = Utils.findRequiredViewAsType(source, R.id.make_and_model_text, "field 'make_and_model_text'", FontTextView.class);
    target.color_text = Utils.findRequiredViewAsType(source, R.id.color_text, "field 'color_text'", FontTextView.class);
    target.vin_textt = Utils.findRequiredViewAsType(source, R.id.vin_textt, "field 'vin_textt'", FontTextView.class);
    target.seti_decall_text = Utils.findRequiredViewAsType(source, R.id.seti_decall_text, "field 'seti_decall_text'", FontTextView.class);
    target.odometer_text = Utils.findRequiredViewAsType(source, R.id.odometer_text, "field 'odometer_text'", FontTextView.class);
    target.fundingSourceSpinner = Utils.findRequiredViewAsType(source, R.id.funding_notes, "field 'fundingSourceSpinner'", Spinner.class);
    target.levelOfServiceSpinner = Utils.findRequiredViewAsType(source, R.id.level_of_service, "field 'levelOfServiceSpinner'", Spinner.class);
    target.spacetypeSpinner = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'spacetypeSpinner'", Spinner.class);
    target.bodyTypeSpinner = Utils.findRequiredViewAsType(source, R.id.body_type, "field 'bodyTypeSpinner'", Spinner.class);
    target.capacitySpinner = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacitySpinner'", Spinner.class);
    target.fuelTypeSpinner = Utils.findRequiredViewAsType(source, R.id.fuel_type, "field 'fuelTypeSpinner'", Spinner.class);
    // The year text view shares onViewClicked with the add-fleet button, so the activity has to
    // tell the two apart from the view it is given.
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onViewClicked'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFleetActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registration = null;
    target.makeAndModel = null;
    target.color = null;
    target.vin = null;
    target.setiDecall = null;
    target.realOdometer = null;
    target.addFleet = null;
    target.registration_nu = null;
    target.make_and_model_text = null;
    target.color_text = null;
    target.vin_textt = null;
    target.seti_decall_text = null;
    target.odometer_text = null;
    target.fundingSourceSpinner = null;
    target.levelOfServiceSpinner = null;
    target.spacetypeSpinner = null;
    target.bodyTypeSpinner = null;
    target.capacitySpinner = null;
    target.fuelTypeSpinner = null;
    target.year = null;

    // Removing the listeners releases the anonymous classes' hold on the activity, which they
    // capture as target.
    addFleetView.setOnClickListener(null);
    addFleetView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
