/*
 * Connects SpeedSettingConfigFragment's annotated fields and its click handler to views in the
 * inflated layout, and undoes this in unbind. The constructor looks up each view by id and casts
 * it to the field's type. view7f0b05c5 keeps the enable_speed view so that unbind can remove the
 * click listener set on it.
 */
package driver.cab.com.ui.appConfiguration;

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

public class SpeedSettingConfigFragment_ViewBinding implements Unbinder {
  private SpeedSettingConfigFragment target;

  private View view7f0b05c5;

  @UiThread
  public SpeedSettingConfigFragment_ViewBinding(final SpeedSettingConfigFragment target,
      View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing id or a wrong type throws, with a message naming the
    // field and method, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.enable_speed, "field 'enable_speed' and method 'onViewClicked'");
    target.enable_speed = Utils.castView(view, R.id.enable_speed, "field 'enable_speed'", LinearLayout.class);
    view7f0b05c5 = view;
    // Clicks on the row go through a debouncing listener to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    SpeedSettingConfigFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to these views.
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

    // Removing the listener detaches the row from the fragment's onViewClicked.
    view7f0b05c5.setOnClickListener(null);
    view7f0b05c5 = null;
  }
}
