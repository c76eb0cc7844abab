/*
 * Connects SpeedSettingsFragment's annotated fields to views found by id in the inflated layout,
 * and sends clicks on R.id.enable_speed to onViewClicked through a DebouncingOnClickListener.
 * unbind reverses this by nulling every field and removing the click listener, and it may be
 * called only once.
 */
package driver.cab.com.app_settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class SpeedSettingsFragment_ViewBinding implements Unbinder {
  private SpeedSettingsFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener.
   */
  private View view7f0b05c5;

  @UiThread
  public SpeedSettingsFragment_ViewBinding(SpeedSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, naming the field and method in the
    // message; castView and findRequiredViewAsType fail the same way on a wrong view type.
    view = Utils.findRequiredView(source, R.id.enable_speed, "field 'enable_speed' and method 'onViewClicked'");
    target.enable_speed = Utils.castView(view, R.id.enable_speed, "field 'enable_speed'", LinearLayout.class);
    view7f0b05c5 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap cannot toggle the setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switch_speed = Utils.findRequiredViewAsType(source, R.id.switch_speed, "field 'switch_speed'", SwitchCompat.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioGroupAbove = Utils.findRequiredViewAsType(source, R.id.radioGroupAbove, "field 'radioGroupAbove'", RadioGroup.class);
    target.belowTitleText = Utils.findRequiredViewAsType(source, R.id.belowTitleText, "field 'belowTitleText'", TextView.class);
    target.aboveTitleText = Utils.findRequiredViewAsType(source, R.id.aboveTitleText, "field 'aboveTitleText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.defTv = Utils.findRequiredViewAsType(source, R.id.defTv, "field 'defTv'", TextView.class);
    target.speed_alert = Utils.findRequiredViewAsType(source, R.id.speed_alert, "field 'speed_alert'", FontTextView.class);
    target.minSpeedTV = Utils.findRequiredViewAsType(source, R.id.minSpeedTV, "field 'minSpeedTV'", TextView.class);
    target.maxSpeedTV = Utils.findRequiredViewAsType(source, R.id.maxSpeedTV, "field 'maxSpeedTV'", TextView.class);
    target.belowAboveLayout = Utils.findRequiredViewAsType(source, R.id.belowAboveLayout, "field 'belowAboveLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedSettingsFragment target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enable_speed = null;
    target.switch_speed = null;
    target.radioGroup = null;
    target.radioGroupAbove = null;
    target.belowTitleText = null;
    target.aboveTitleText = null;
    target.seekBar = null;
    target.defTv = null;
    target.speed_alert = null;
    target.minSpeedTV = null;
    target.maxSpeedTV = null;
    target.belowAboveLayout = null;

    // Removing the listener drops its captured reference to the fragment, so the view no longer
    // keeps it reachable.
    view7f0b05c5.setOnClickListener(null);
    view7f0b05c5 = null;
  }
}
