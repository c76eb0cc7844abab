/*
 * Looks up the activity's recycler view, empty-state text and empty-state layout by id and writes
 * them into the activity's fields. unbind nulls them again so the activity no longer holds those
 * views. Each binding can be unbound once.
 */
package driver.cab.com.protips;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds ProTipsActivity's view fields by id from its layout
 * and clears them in unbind().
 */
public class ProTipsActivity_ViewBinding implements Unbinder {
  private ProTipsActivity target;

  public ProTipsActivity_ViewBinding(ProTipsActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ProTipsActivity_ViewBinding(ProTipsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // a different type.
    target.proTripRecylerView = Utils.findRequiredViewAsType(source, R.id.recyclerProTips, "field 'proTripRecylerView'", RecyclerView.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", FontTextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProTipsActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proTripRecylerView = null;
    target.empty_text = null;
    target.empty = null;
  }
}
