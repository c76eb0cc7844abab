/*
 * Binds the fragment's four views by id and sets them back to null on unbind, which is the call
 * the fragment makes in onDestroyView.
 */
package driver.cab.com.farmout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class FarmoutDriversListFragment_ViewBinding implements Unbinder {
  private FarmoutDriversListFragment target;

  public FarmoutDriversListFragment_ViewBinding(FarmoutDriversListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so a layout change breaks binding here and not later.
    target.farmoutRecyclerview = Utils.findRequiredViewAsType(source, R.id.list, "field 'farmoutRecyclerview'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    target.emptyTextTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FarmoutDriversListFragment target = this.target;
    // Clearing the target first means a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.farmoutRecyclerview = null;
    target.main = null;
    target.empty = null;
    target.emptyTextTV = null;
  }
}
