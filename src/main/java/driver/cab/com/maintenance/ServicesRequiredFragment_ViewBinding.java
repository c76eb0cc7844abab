/*
 * Looks up the recycler view by id under the given root view and stores it on the fragment. unbind
 * clears that field and the stored target, so the fragment stops holding the view.
 */
package driver.cab.com.maintenance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds recyclerView to the fragment.
 */
public class ServicesRequiredFragment_ViewBinding implements Unbinder {
  private ServicesRequiredFragment target;

  public ServicesRequiredFragment_ViewBinding(ServicesRequiredFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServicesRequiredFragment target = this.target;
    // The target is nulled right after this check, so a second call to unbind fails here instead
    // of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
