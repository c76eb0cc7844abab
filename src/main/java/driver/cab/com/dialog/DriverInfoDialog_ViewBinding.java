/*
 * Wires DriverInfoDialog to its inflated layout: the constructor finds each required view, stores
 * nine of them in the dialog's fields and gives seven clickable views a debouncing listener that
 * forwards to onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners and clear the dialog's fields. Binding is single use: after unbind the target is null
 * and a second unbind throws.
 */
package driver.cab.com.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class DriverInfoDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; null once unbind has run, which is how a repeated call is detected.
   */
  private DriverInfoDialog target;

  /**
   * Kept only so unbind can remove the click listeners set on them.
   */
  private View snapshotBtnView;
  private View videoBtnView;
  private View messageBtnView;
  private View callBtnView;
  private View infoView;
  private View closeView;
  private View historyBtnView;

  public DriverInfoDialog_ViewBinding(DriverInfoDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from the layout or the view
    // is not of the expected type.
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.driver_image, "field 'driverImage'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.vehicleType = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicleType'", FontTextView.class);
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicle_number, "field 'vehicleNumber'", FontTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", FontTextView.class);
    target.surveillanceLayout = Utils.findRequiredViewAsType(source, R.id.surveillance_layout, "field 'surveillanceLayout'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and that
    // same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.snapshot_btn, "field 'snapshotBtn' and method 'onViewClicked'");
    target.snapshotBtn = Utils.castView(view, R.id.snapshot_btn, "field 'snapshotBtn'", LinearLayout.class);
    snapshotBtnView = view;
    // The debouncing listener ignores further clicks until the one being handled has been
    // processed, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'onViewClicked'");
    target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", LinearLayout.class);
    videoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageLable' and method 'onViewClicked'");
    target.messageLable = Utils.castView(view, R.id.message_btn, "field 'messageLable'", FontTextView.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Call, info, close and history have no field in the dialog, only a listener.
    view = Utils.findRequiredView(source, R.id.call_btn, "method 'onViewClicked'");
    callBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'onViewClicked'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_btn, "method 'onViewClicked'");
    historyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverInfoDialog target = this.target;
    // The target is cleared before anything else, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields drops its references to the old view tree.
    target.driverImage = null;
    target.name = null;
    target.vehicleType = null;
    target.vehicleNumber = null;
    target.time = null;
    target.surveillanceLayout = null;
    target.snapshotBtn = null;
    target.videoBtn = null;
    target.messageLable = null;

    // Removing the listeners stops these views from calling back into the dialog after unbinding.
    snapshotBtnView.setOnClickListener(null);
    snapshotBtnView = null;
    videoBtnView.setOnClickListener(null);
    videoBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    historyBtnView.setOnClickListener(null);
    historyBtnView = null;
  }
}
