/*
 * Links DriverSignatureActivity's fields and click handler to views in its layout, and removes
 * that link in unbind. The constructor finds each id under a root view, assigns the typed view to
 * the activity's field and gives clear, update and cancel a debounced listener that forwards to
 * onViewClicked. Those three views are also kept here so unbind can detach their listeners. unbind
 * may run only once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class DriverSignatureActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private DriverSignatureActivity target;

  private View clearView;
  private View updateView;
  private View cancelView;

  @UiThread
  public DriverSignatureActivity_ViewBinding(DriverSignatureActivity target) {
    // The window's decor view serves as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSignatureActivity_ViewBinding(final DriverSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", SignaturePad.class);
    // findRequiredView throws if the id is absent, naming the field and method in the message, so
    // a layout missing any bound id fails at bind time.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    clearView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signHint = Utils.findRequiredViewAsType(source, R.id.sign_hint, "field 'signHint'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onViewClicked'");
    target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", FontTextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", FontTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clear_text = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clear_text'", FontTextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSignatureActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to its old layout.
    target.signature = null;
    target.clear = null;
    target.signHint = null;
    target.updateBtn = null;
    target.cancelBtn = null;
    target.clear_text = null;
    target.main = null;

    // Removing the listeners breaks the view-to-activity reference that each anonymous listener
    // holds.
    clearView.setOnClickListener(null);
    clearView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
