/*
 * Binds one TextView, emptyView, into DisputeChatMainFragmen and nulls it on unbind. The field
 * must stay non-private so it can be assigned directly.
 */
package driver.cab.com.disputeModule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of DisputeChatMainFragmen by id, as ButterKnife.bind expects. unbind() may run only once.
 */
public class DisputeChatMainFragmen_ViewBinding implements Unbinder {
  private DisputeChatMainFragmen target;

  public DisputeChatMainFragmen_ViewBinding(final DisputeChatMainFragmen target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    DisputeChatMainFragmen target = this.target;
    // A second unbind throws rather than clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
  }
}
