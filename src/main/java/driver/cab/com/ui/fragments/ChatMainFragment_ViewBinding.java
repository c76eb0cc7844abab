package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of ChatMainFragment by id, as ButterKnife.bind expects. unbind() may run only
 * once.
 */
public class ChatMainFragment_ViewBinding implements Unbinder {
  private ChatMainFragment target;

  public ChatMainFragment_ViewBinding(final ChatMainFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
