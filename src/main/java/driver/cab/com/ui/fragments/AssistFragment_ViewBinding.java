/*
 * Sets the six view fields of AssistFragment from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if an id is missing from the view tree or its view has a
 * different type.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class AssistFragment_ViewBinding implements Unbinder {
  private AssistFragment target;

  public AssistFragment_ViewBinding(AssistFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.empty2 = Utils.findRequiredViewAsType(source, R.id.empty2, "field 'empty2'", LinearLayout.class);
    target.assignAssistbtn = Utils.findRequiredViewAsType(source, R.id.assignAssistbtn, "field 'assignAssistbtn'", FontTextView.class);
    target.activeAssistbtn = Utils.findRequiredViewAsType(source, R.id.activeAssistbtn, "field 'activeAssistbtn'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AssistFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.list2 = null;
    target.empty = null;
    target.empty2 = null;
    target.assignAssistbtn = null;
    target.activeAssistbtn = null;
  }
}
