/*
 * Connects FareParametersActivity's view fields to views found by id under a source view. Clicks
 * on the address, save and clear views are routed through debouncing listeners to the activity's
 * single onClick. The three clickable views are also kept in this object, so unbind can later
 * detach their listeners. unbind reverses the binding: it nulls every bound field on the activity,
 * removes the listeners and clears the target, so a second call throws.
 */
package driver.cab.com.fare_calc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class FareParametersActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses null here to detect a repeated unbind.
   */
  private FareParametersActivity target;

  /**
   * Kept only so unbind can remove the click listener from the address view, and likewise for the
   * next two fields.
   */
  private View view7f090117;

  private View view7f090290;

  private View view7f0900f4;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public FareParametersActivity_ViewBinding(FareParametersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong class raises an error whose
   * message uses the quoted field description.
   */
  public FareParametersActivity_ViewBinding(final FareParametersActivity target, View source) {
    this.target = target;

    View view;
    target.space_type_view = Utils.findRequiredViewAsType(source, R.id.space_type_view, "field 'space_type_view'", LinearLayout.class);
    // Fetched as a plain View first, so the same instance can be cast into the field and also kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.current_address, "field 'currentAddress' and method 'onClick'");
    target.currentAddress = Utils.castView(view, R.id.current_address, "field 'currentAddress'", FontTextView.class);
    view7f090117 = view;
    // The debouncing listener ignores rapid repeat taps before calling through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same target.onClick, so that method must tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.base_location_text = Utils.findRequiredViewAsType(source, R.id.base_location_text, "field 'base_location_text'", FontTextView.class);
    target.bas_fare_text = Utils.findRequiredViewAsType(source, R.id.bas_fare_text, "field 'bas_fare_text'", FontTextView.class);
    target.simpler_dollar = Utils.findRequiredViewAsType(source, R.id.simpler_dollar, "field 'simpler_dollar'", FontTextView.class);
    target.simple_dollar2 = Utils.findRequiredViewAsType(source, R.id.simple_dollar2, "field 'simple_dollar2'", FontTextView.class);
    target.simple_dollar3 = Utils.findRequiredViewAsType(source, R.id.simple_dollar3, "field 'simple_dollar3'", FontTextView.class);
    target.per_minute = Utils.findRequiredViewAsType(source, R.id.per_minute, "field 'per_minute'", FontTextView.class);
    target.per_mile_txtt = Utils.findRequiredViewAsType(source, R.id.per_mile_txtt, "field 'per_mile_txtt'", FontTextView.class);
    target.per_dry_miles_text = Utils.findRequiredViewAsType(source, R.id.per_dry_miles_text, "field 'per_dry_miles_text'", FontTextView.class);
    target.simple_dollar4 = Utils.findRequiredViewAsType(source, R.id.simple_dollar4, "field 'simple_dollar4'", FontTextView.class);
    // The four editable fare inputs are bound as FontEditText, while the labels around them are
    // FontTextView.
    target.baseFare = Utils.findRequiredViewAsType(source, R.id.base_fare, "field 'baseFare'", FontEditText.class);
    target.perMin = Utils.findRequiredViewAsType(source, R.id.per_min, "field 'perMin'", FontEditText.class);
    target.perMiles = Utils.findRequiredViewAsType(source, R.id.per_miles, "field 'perMiles'", FontEditText.class);
    target.dryMiles = Utils.findRequiredViewAsType(source, R.id.dry_miles, "field 'dryMiles'", FontEditText.class);
    // The save button follows the same pattern as the address view: it is cast into its field,
    // kept, and given a debounced click.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", FontButton.class);
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clear button is wired the same way and shares the activity's onClick.
    view = Utils.findRequiredView(source, R.id.clearBtn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.clearBtn, "field 'clearBtn'", FontButton.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.level_of_service_view = Utils.findRequiredViewAsType(source, R.id.level_of_service_view, "field 'level_of_service_view'", LinearLayout.class);
    target.levelOfService = Utils.findRequiredViewAsType(source, R.id.level_of_service, "field 'levelOfService'", TextView.class);
    target.losImage = Utils.findRequiredViewAsType(source, R.id.losImage, "field 'losImage'", ImageView.class);
    target.spaceTypeImage = Utils.findRequiredViewAsType(source, R.id.spaceTypeImage, "field 'spaceTypeImage'", ImageView.class);
    target.spaceTypeLayout = Utils.findRequiredViewAsType(source, R.id.spaceTypeLayout, "field 'spaceTypeLayout'", LinearLayout.class);
    target.spaceType = Utils.findRequiredViewAsType(source, R.id.space_type, "field 'spaceType'", TextView.class);
    target.vehicleEmptyView = Utils.findRequiredViewAsType(source, R.id.vehicle_empty_view, "field 'vehicleEmptyView'", LinearLayout.class);
    // The shimmer layout and the recycler view are the last bindings; every field set here is
    // reset in unbind.
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    target.losRecyclerView = Utils.findRequiredViewAsType(source, R.id.losRecyclerView, "field 'losRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FareParametersActivity target = this.target;
    // Guards against a second call, because the target is cleared just below and the listener
    // fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views of a layout it no longer uses. Code
    // that touches these fields after unbind will find null.
    target.space_type_view = null;
    target.currentAddress = null;
    target.base_location_text = null;
    target.bas_fare_text = null;
    target.simpler_dollar = null;
    target.simple_dollar2 = null;
    target.simple_dollar3 = null;
    target.per_minute = null;
    target.per_mile_txtt = null;
    target.per_dry_miles_text = null;
    target.simple_dollar4 = null;
    target.baseFare = null;
    target.perMin = null;
    target.perMiles = null;
    target.dryMiles = null;
    target.save = null;
    target.clearBtn = null;
    target.level_of_service_view = null;
    target.levelOfService = null;
    target.losImage = null;
    target.spaceTypeImage = null;
    target.spaceTypeLayout = null;
    target.spaceType = null;
    target.vehicleEmptyView = null;
    target.shimmerLayout = null;
    target.losRecyclerView = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures the target.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
  }
}
