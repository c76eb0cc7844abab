/*
 * Binds ExMainFragment's views into its fields and routes four clickable views to its
 * onViewClicked methods. Three of them call onViewClicked(View); the drawer button calls a
 * no-argument overload. Each clickable view is also kept here so unbind() can detach its listener
 * after the fragment's fields are cleared. Construct once per inflated view and unbind once, since
 * a second unbind throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of ExMainFragment by id and routes its clicks, as ButterKnife.bind expects.
 * unbind() may run only once.
 */
public class ExMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); null marks the bindings as already cleared.
   */
  private ExMainFragment target;

  private View qrCodeView;

  private View btEnterNowView;

  private View dispatchBtnView;

  /**
   * The drawer button has no field on the target, so this is the only reference to it and the only
   * way unbind() can reach its listener.
   */
  private View drawerButtonView;

  public ExMainFragment_ViewBinding(final ExMainFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the field name if R.id.alert is missing from source or is
    // not an ImageView. Every required lookup below fails the same way.
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.alert, "field 'alertIcon'", ImageView.class);
    target.onlineOffline = Utils.findRequiredViewAsType(source, R.id.online_offline, "field 'onlineOffline'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.my_qr_code, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.my_qr_code, "field 'qrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter_now, "field 'btEnterNow' and method 'onViewClicked'");
    target.btEnterNow = Utils.castView(view, R.id.bt_enter_now, "field 'btEnterNow'", FontButton.class);
    btEnterNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llScnakBar = Utils.findRequiredViewAsType(source, R.id.ll_scnak_bar, "field 'llScnakBar'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.dispatch_btn, "field 'dispatchBtn' and method 'onViewClicked'");
    target.dispatchBtn = Utils.castView(view, R.id.dispatch_btn, "field 'dispatchBtn'", FrameLayout.class);
    dispatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_list, "field 'bottomListRecyclerView'", RecyclerView.class);
    target.bottomLayoutCard = Utils.findRequiredViewAsType(source, R.id.bottom_layout_card, "field 'bottomLayoutCard'", CardView.class);
    // The description names only a method: the view is not stored on the target, only here.
    view = Utils.findRequiredView(source, R.id.drawer_button, "method 'onViewClicked'");
    drawerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three listeners, this one calls the overload without the view, so that
        // method cannot see which view was clicked.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExMainFragment target = this.target;
    // Stops a second unbind() before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertIcon = null;
    target.onlineOffline = null;
    target.qrCode = null;
    target.btEnterNow = null;
    target.llScnakBar = null;
    target.tvMessage = null;
    target.dispatchBtn = null;
    target.bottomListRecyclerView = null;
    target.bottomLayoutCard = null;

    // The listeners hold the fragment, so they are removed to keep clicks from reaching it once
    // its views are null.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    btEnterNowView.setOnClickListener(null);
    btEnterNowView = null;
    dispatchBtnView.setOnClickListener(null);
    dispatchBtnView = null;
    drawerButtonView.setOnClickListener(null);
    drawerButtonView = null;
  }
}
