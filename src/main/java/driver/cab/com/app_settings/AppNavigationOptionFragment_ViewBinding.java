/*
 * Finds the message text and the list in the given root by id and writes them into the fragment's
 * fields. unbind nulls both fields and the stored target, so calling it twice throws the
 * IllegalStateException.
 */
package driver.cab.com.app_settings;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds AppNavigationOptionFragment's view fields by id from its layout
 * and clears them in unbind().
 */
public class AppNavigationOptionFragment_ViewBinding implements Unbinder {
  private AppNavigationOptionFragment target;

  public AppNavigationOptionFragment_ViewBinding(AppNavigationOptionFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.apps_msg = Utils.findRequiredViewAsType(source, R.id.apps_msg, "field 'apps_msg'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppNavigationOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apps_msg = null;
    target.recyclerview = null;
  }
}
