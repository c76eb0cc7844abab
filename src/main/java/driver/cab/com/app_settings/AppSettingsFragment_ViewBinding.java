/*
 * Connects AppSettingsFragment's annotated fields and click method to its layout. The constructor
 * looks up each view by id, fails if one is missing or of the wrong type, and stores it in the
 * fragment. It also routes clicks on the two cards to onViewClicked through a debouncing listener.
 * unbind reverses this: it nulls the fragment's view fields, detaches both click listeners, and
 * may run only once.
 */
package driver.cab.com.app_settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class AppSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AppSettingsFragment target;

  /**
   * Kept so unbind can remove the click listener from the date-time card.
   */
  private View view7f0b0465;

  /**
   * Kept so unbind can remove the click listener from the overlay card.
   */
  private View view7f0b00e8;

  @UiThread
  public AppSettingsFragment_ViewBinding(final AppSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.datetime_formate, "field 'datetimeFormate' and method 'onViewClicked'");
    target.datetimeFormate = Utils.castView(view, R.id.datetime_formate, "field 'datetimeFormate'", CardView.class);
    view7f0b0465 = view;
    // The debouncing listener drops repeated clicks that arrive before the first one has been
    // handled, so a quick double tap flips the setting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchTimeformate = Utils.findRequiredViewAsType(source, R.id.switch_timeformate, "field 'switchTimeformate'", SwitchCompat.class);
    target.datetimeFormateLable = Utils.findRequiredViewAsType(source, R.id.datetime_formate_lable, "field 'datetimeFormateLable'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.app_overlay, "field 'appOverlay' and method 'onViewClicked'");
    target.appOverlay = Utils.castView(view, R.id.app_overlay, "field 'appOverlay'", CardView.class);
    view7f0b00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appOverlaySwitch = Utils.findRequiredViewAsType(source, R.id.switch_app_overlay, "field 'appOverlaySwitch'", SwitchCompat.class);
    target.appOverlayTV = Utils.findRequiredViewAsType(source, R.id.app_overlay_label, "field 'appOverlayTV'", TextView.class);
    target.versionCodeTV = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCodeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.datetimeFormate = null;
    target.switchTimeformate = null;
    target.datetimeFormateLable = null;
    target.appOverlay = null;
    target.appOverlaySwitch = null;
    target.appOverlayTV = null;
    target.versionCodeTV = null;

    // Detaching the listeners drops their references to the fragment held through target.
    view7f0b0465.setOnClickListener(null);
    view7f0b0465 = null;
    view7f0b00e8.setOnClickListener(null);
    view7f0b00e8 = null;
  }
}
