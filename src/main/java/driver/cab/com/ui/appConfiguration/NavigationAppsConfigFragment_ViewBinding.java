/*
 * Fills the navigation apps fragment's message and list fields from its root view. unbind clears
 * them, and can be called only once.
 */
package driver.cab.com.ui.appConfiguration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the fragment's message and app list from the given root.
 */
public class NavigationAppsConfigFragment_ViewBinding implements Unbinder {
  private NavigationAppsConfigFragment target;

  /**
   * The source is the root the lookups search. A missing id or a wrongly typed view throws here.
   */
  @UiThread
  public NavigationAppsConfigFragment_ViewBinding(NavigationAppsConfigFragment target, View source) {
    this.target = target;

    target.apps_msg = Utils.findRequiredViewAsType(source, R.id.apps_msg, "field 'apps_msg'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationAppsConfigFragment target = this.target;
    // A second unbind throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields leaves the fragment holding no views after unbind.
    target.apps_msg = null;
    target.recyclerview = null;
  }
}
