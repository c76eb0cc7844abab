/*
 * Connects AddGasolineActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's fields, and wires the image area and save button to onViewClicked.
 * unbind clears those fields and click listeners, after which this binding cannot be used again.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

public class AddGasolineActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private AddGasolineActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View imageLayoutView;

  private View saveBtnView;

  /**
   * Binds against the window's decor view, so views are found anywhere in the activity's content.
   */
  public AddGasolineActivity_ViewBinding(AddGasolineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGasolineActivity_ViewBinding(final AddGasolineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.currentOdo = Utils.findRequiredViewAsType(source, R.id.current_odo, "field 'currentOdo'", FontEditText.class);
    target.pricePerGallon = Utils.findRequiredViewAsType(source, R.id.price_per_gallon, "field 'pricePerGallon'", FontEditText.class);
    target.gasQuantity = Utils.findRequiredViewAsType(source, R.id.gas_quantity, "field 'gasQuantity'", FontEditText.class);
    target.costEt = Utils.findRequiredViewAsType(source, R.id.cost_et, "field 'costEt'", FontEditText.class);
    target.petrol_station_et = Utils.findRequiredViewAsType(source, R.id.petrol_station_et, "field 'petrol_station_et'", FontEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontEditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The view is found once, cast for the field and given a click listener.
    // DebouncingOnClickListener drops clicks that follow one another too quickly.
    view = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onViewClicked'");
    target.imageLayout = Utils.castView(view, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    imageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.payment_type = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'payment_type'", Spinner.class);
    target.self_layout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'self_layout'", LinearLayout.class);
    target.self_amount_et = Utils.findRequiredViewAsType(source, R.id.self_amount_et, "field 'self_amount_et'", FontEditText.class);
  }

  @Override
  public void unbind() {
    AddGasolineActivity target = this.target;
    // A second call fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentOdo = null;
    target.pricePerGallon = null;
    target.gasQuantity = null;
    target.costEt = null;
    target.petrol_station_et = null;
    target.notes = null;
    target.image = null;
    target.imageLayout = null;
    target.saveBtn = null;
    target.main = null;
    target.payment_type = null;
    target.self_layout = null;
    target.self_amount_et = null;

    // Listeners are removed so the views no longer call into the activity.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
