/*
 * Connects AddTollActivity's view fields to the views of its layout and routes taps on four of
 * them to the activity's onViewClicked handlers, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by id under a root view, casts it to the field's type and stores
 * it in the activity. It keeps the minus, plus, save and toolbar views in its own fields after
 * giving them click listeners. unbind reverses all of this once, and after that the activity's
 * view fields are null.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class AddTollActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private AddTollActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewSave;

  private View viewMinus;

  private View viewPlus;

  private View viewToolbarActionbar;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found. The
   * content view must already be set, or the required lookups fail.
   */
  public AddTollActivity_ViewBinding(AddTollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException, naming the quoted field, when the id is
   * not under source. A layout missing any of these ids therefore fails at bind time instead of
   * leaving a null field.
   */
  public AddTollActivity_ViewBinding(final AddTollActivity target, View source) {
    this.target = target;

    target.topTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'topTitleTV'", RelativeLayout.class);
    target.backbtn = Utils.findRequiredViewAsType(source, R.id.backbtn, "field 'backbtn'", ImageView.class);
    target.tapIcon = Utils.findRequiredViewAsType(source, R.id.tapIcon, "field 'tapIcon'", ImageView.class);
    // For clickable fields the raw view is fetched first, so the same reference can be cast into
    // the field, remembered for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onViewClicked'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", FontButton.class);
    viewMinus = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the current one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'waitTime'", FontTextView.class);
    target.addStops = Utils.findRequiredViewAsType(source, R.id.addStops, "field 'addStops'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onViewClicked'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", FontButton.class);
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toll = Utils.findRequiredViewAsType(source, R.id.toll, "field 'toll'", FontEditText.class);
    target.stops = Utils.findRequiredViewAsType(source, R.id.stops, "field 'stops'", FontEditText.class);
    target.startReading = Utils.findRequiredViewAsType(source, R.id.start_reading, "field 'startReading'", FontEditText.class);
    target.stopReading = Utils.findRequiredViewAsType(source, R.id.stop_reading, "field 'stopReading'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", FontButton.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbarActionbar' and method 'onViewClicked'");
    target.toolbarActionbar = Utils.castView(view, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    viewToolbarActionbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The toolbar calls the no-argument onViewClicked, while minus, plus and save pass the
        // tapped view to the one-argument handler.
        target.onViewClicked();
      }
    });
    target.readingsLayout = Utils.findRequiredViewAsType(source, R.id.readings_layout, "field 'readingsLayout'", LinearLayout.class);
    target.updateEscortSign = Utils.findRequiredViewAsType(source, R.id.update_sign, "field 'updateEscortSign'", TextView.class);
    target.signatureImage = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.relation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recycleView'", RecyclerView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", Button.class);
    target.addonsRecyclerView = Utils.findRequiredViewAsType(source, R.id.addonsRecyclerView, "field 'addonsRecyclerView'", RecyclerView.class);
  }

  /**
   * Must run at most once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    AddTollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail straight away.
    this.target = null;

    target.topTitleTV = null;
    target.backbtn = null;
    target.tapIcon = null;
    target.minus = null;
    target.waitTime = null;
    target.addStops = null;
    target.plus = null;
    target.toll = null;
    target.stops = null;
    target.startReading = null;
    target.stopReading = null;
    target.save = null;
    target.toolbarActionbar = null;
    target.readingsLayout = null;
    target.updateEscortSign = null;
    target.signatureImage = null;
    target.name = null;
    target.relation = null;
    target.recycleView = null;
    target.addBtn = null;
    target.addonsRecyclerView = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // captured in the constructor.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewToolbarActionbar.setOnClickListener(null);
    viewToolbarActionbar = null;
  }
}
