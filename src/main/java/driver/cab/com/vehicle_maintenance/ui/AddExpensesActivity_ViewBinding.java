/*
 * Connects AddExpensesActivity's annotated fields to views inside a given root and routes clicks
 * on the image area and the save button to onViewClicked. The constructor looks up each view by id
 * and fails if a view is missing or has the wrong type. unbind clears every field and both click
 * listeners, and it may run only once.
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

public class AddExpensesActivity_ViewBinding implements Unbinder {
  private AddExpensesActivity target;

  private View imageLayoutView;

  private View saveBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public AddExpensesActivity_ViewBinding(AddExpensesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddExpensesActivity_ViewBinding(final AddExpensesActivity target, View source) {
    this.target = target;

    View view;
    target.costEt = Utils.findRequiredViewAsType(source, R.id.cost_et, "field 'costEt'", FontEditText.class);
    target.purchaseFromEt = Utils.findRequiredViewAsType(source, R.id.purchase_from_et, "field 'purchaseFromEt'", FontEditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontEditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Views that have both a field and a click handler are found first, then cast, and kept so
    // that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onViewClicked'");
    target.imageLayout = Utils.castView(view, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    imageLayoutView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap on
    // save does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.payment_type = Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'payment_type'", Spinner.class);
    target.self_layout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'self_layout'", LinearLayout.class);
    target.self_amount_et = Utils.findRequiredViewAsType(source, R.id.self_amount_et, "field 'self_amount_et'", FontEditText.class);
  }

  @Override
  public void unbind() {
    AddExpensesActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costEt = null;
    target.purchaseFromEt = null;
    target.notes = null;
    target.image = null;
    target.imageLayout = null;
    target.saveBtn = null;
    target.main = null;
    target.payment_type = null;
    target.self_layout = null;
    target.self_amount_et = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    imageLayoutView.setOnClickListener(null);
    imageLayoutView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
