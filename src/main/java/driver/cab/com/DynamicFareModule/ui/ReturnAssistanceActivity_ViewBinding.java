/*
 * Connects ReturnAssistanceActivity's annotated fields to the views under a given root and sends
 * clicks on the request and dismiss buttons to onViewClicked. unbind reverses this, clearing every
 * field and both listeners, and may run only once.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class ReturnAssistanceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private ReturnAssistanceActivity target;

  /**
   * Kept so unbind can remove the request button's click listener.
   */
  private View view7f0b0c70;

  private View view7f0b04c7;

  @UiThread
  public ReturnAssistanceActivity_ViewBinding(ReturnAssistanceActivity target) {
    // The decor view is the root of the whole window, so every view set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnAssistanceActivity_ViewBinding(final ReturnAssistanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'topTitleTV'", LinearLayout.class);
    target.tapIcon = Utils.findRequiredViewAsType(source, R.id.tapIcon, "field 'tapIcon'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.request, "field 'requestBtn' and method 'onViewClicked'");
    target.requestBtn = Utils.castView(view, R.id.request, "field 'requestBtn'", FontButton.class);
    view7f0b0c70 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismissBtn' and method 'onViewClicked'");
    target.dismissBtn = Utils.castView(view, R.id.dismiss, "field 'dismissBtn'", FontButton.class);
    view7f0b04c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnAssistanceActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.topTitleTV = null;
    target.tapIcon = null;
    target.titleTV = null;
    target.nameET = null;
    target.phoneET = null;
    target.requestBtn = null;
    target.dismissBtn = null;

    view7f0b0c70.setOnClickListener(null);
    view7f0b0c70 = null;
    view7f0b04c7.setOnClickListener(null);
    view7f0b04c7 = null;
  }
}
