/*
 * Connects AppNotificationsFragment's annotated fields and its click handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each view by id, casts it
 * to the field's type and assigns it to the fragment; a missing id or a wrong type throws at that
 * point. The enable_notifications view also gets a debouncing click listener that forwards taps to
 * onViewClicked.
 */
package driver.cab.com.app_settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class AppNotificationsFragment_ViewBinding implements Unbinder {
  private AppNotificationsFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View view7f0b05c4;

  @UiThread
  public AppNotificationsFragment_ViewBinding(final AppNotificationsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enable_notifications, "field 'enableNotificationsCard' and method 'onViewClicked'");
    target.enableNotificationsCard = Utils.castView(view, R.id.enable_notifications, "field 'enableNotificationsCard'", LinearLayout.class);
    view7f0b05c4 = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so onViewClicked, which flips the stored toggle, is not run twice by one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchAppNotifications = Utils.findRequiredViewAsType(source, R.id.switch_app_notifications, "field 'switchAppNotifications'", SwitchCompat.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.testSoundBtn = Utils.findRequiredViewAsType(source, R.id.testSoundBtn, "field 'testSoundBtn'", FontButton.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.datetime_formate_lable = Utils.findRequiredViewAsType(source, R.id.datetime_formate_lable, "field 'datetime_formate_lable'", FontTextView.class);
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // May run only once: a second call finds target null and throws IllegalStateException. Every
    // field and the listener are cleared so the fragment holds no views afterwards.
    AppNotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enableNotificationsCard = null;
    target.switchAppNotifications = null;
    target.recyclerview = null;
    target.seekBar = null;
    target.testSoundBtn = null;
    target.msg = null;
    target.datetime_formate_lable = null;
    target.set = null;

    view7f0b05c4.setOnClickListener(null);
    view7f0b05c4 = null;
  }
}
