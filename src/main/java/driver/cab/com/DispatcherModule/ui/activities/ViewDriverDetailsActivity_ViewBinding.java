/*
 * Connects ViewDriverDetailsActivity's annotated fields and its onViewClicked handler to views
 * under a given root, which by default is the window's decor view. Each required lookup throws if
 * the id is missing or the view has the wrong type. The three clickable views are kept in fields
 * so that unbind can detach their listeners; unbind clears everything and may run only once.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class ViewDriverDetailsActivity_ViewBinding implements Unbinder {
  private ViewDriverDetailsActivity target;

  private View view7f0b0d1b;

  private View view7f0b03d9;

  private View view7f0b04f2;

  public ViewDriverDetailsActivity_ViewBinding(ViewDriverDetailsActivity target) {
    // Uses the decor view as root, so the activity's content view must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  public ViewDriverDetailsActivity_ViewBinding(final ViewDriverDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", FontTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", FontTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontTextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", FontTextView.class);
    // The share, copy and done views are each looked up once and reused both for the field cast
    // and for the listener. DebouncingOnClickListener drops clicks that arrive in quick
    // succession, and each listener forwards the view to onViewClicked, where the id switch picks
    // the action.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    view7f0b0d1b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", LinearLayout.class);
    view7f0b03d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", FontButton.class);
    view7f0b04f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewDriverDetailsActivity target = this.target;
    // Clearing target first marks the binding as used, so a second call throws instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvEmail = null;
    target.tvName = null;
    target.tvPassword = null;
    target.share = null;
    target.copy = null;
    target.scrollView = null;
    target.done = null;

    // The listeners reach the activity through target, so removing them drops that reference from
    // the views.
    view7f0b0d1b.setOnClickListener(null);
    view7f0b0d1b = null;
    view7f0b03d9.setOnClickListener(null);
    view7f0b03d9 = null;
    view7f0b04f2.setOnClickListener(null);
    view7f0b04f2 = null;
  }
}
