/*
 * Binds the views of a DriversListFragment layout to the fragment's fields and sends clicks on
 * four of them to the fragment's onViewClicked. The constructor finds each view by id in the
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field and attaches a DebouncingOnClickListener. unbind clears the fragment's fields,
 * detaches those listeners and drops the kept views. unbind may run only once for each binding,
 * because a second call throws.
 */
package driver.cab.com.maintenance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class DriversListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private DriversListFragment target;

  /**
   * This field and the next three keep the clickable views. They exist only so that unbind can
   * remove their click listeners after the fragment's own fields have been cleared.
   */
  private View view7f0b02a4;

  private View view7f0b094d;

  private View view7f0b04c7;

  private View view7f0b03c9;

  public DriversListFragment_ViewBinding(final DriversListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing from the layout or the view has another type. A layout that no longer matches these
    // fields therefore fails at bind time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", FontTextView.class);
    view7f0b02a4 = view;
    // All four listeners call the same onViewClicked, so the fragment must tell the clicks apart
    // by the clicked view's id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.messange, "field 'messange' and method 'onViewClicked'");
    target.messange = Utils.castView(view, R.id.messange, "field 'messange'", FontTextView.class);
    view7f0b094d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'onViewClicked'");
    target.dismiss = Utils.castView(view, R.id.dismiss, "field 'dismiss'", FontTextView.class);
    view7f0b04c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contect_button_layout, "field 'contectButtonLayout' and method 'onViewClicked'");
    target.contectButtonLayout = Utils.castView(view, R.id.contect_button_layout, "field 'contectButtonLayout'", FrameLayout.class);
    view7f0b03c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.myView = Utils.findRequiredViewAsType(source, R.id.my_view, "field 'myView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriversListFragment target = this.target;
    // Guards against a second unbind. Without it the listener removal below would dereference
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.main = null;
    target.empty = null;
    target.call = null;
    target.messange = null;
    target.empty_text = null;
    target.dismiss = null;
    target.contectButtonLayout = null;
    target.myView = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes. The fields are set to null after the fragment's fields are cleared.
    view7f0b02a4.setOnClickListener(null);
    view7f0b02a4 = null;
    view7f0b094d.setOnClickListener(null);
    view7f0b094d = null;
    view7f0b04c7.setOnClickListener(null);
    view7f0b04c7 = null;
    view7f0b03c9.setOnClickListener(null);
    view7f0b03c9 = null;
  }
}
