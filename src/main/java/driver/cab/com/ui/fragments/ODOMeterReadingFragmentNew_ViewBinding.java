/*
 * Wires the keypad screen of ODOMeterReadingFragmentNew. Six digit display fields, d1 to d6, are
 * bound with no listener. Ten number keys, the odometer image, skip, continue, delete and done
 * each get a debounced listener that calls the fragment's one onViewClicked method. Continue,
 * delete and done have no field in the fragment, so onViewClicked can identify them only by the
 * clicked view's id. Each clickable view is also saved here, so unbind can remove all fifteen
 * listeners after nulling the fragment's fields; a second unbind throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of ODOMeterReadingFragmentNew by id and routes its clicks, as ButterKnife.bind
 * expects. unbind() may run only once.
 */
public class ODOMeterReadingFragmentNew_ViewBinding implements Unbinder {
  private ODOMeterReadingFragmentNew target;

  /**
   * Raw key views are kept for unbind, one per digit key from 0 to 9, because the fragment's own
   * num fields are nulled before the listeners are removed.
   */
  private View num0View;

  private View num1View;

  private View num2View;

  private View num3View;

  private View num4View;

  private View num5View;

  private View num6View;

  private View num7View;

  private View num8View;

  private View num9View;

  /**
   * This view is saved for the same reason, since the image is clickable as well as displayed.
   */
  private View odoImgView;

  private View skipBtnView;

  private View continueBtnView;

  /**
   * delView, doneView and continueBtnView are the only references this code keeps to those three
   * controls, because the fragment has no field for them.
   */
  private View delView;

  private View doneView;

  /**
   * If source lacks any of these ids, or a view has another type, construction throws
   * IllegalStateException with the field description, and the fields assigned before the failure
   * stay set on the fragment.
   */
  public ODOMeterReadingFragmentNew_ViewBinding(final ODOMeterReadingFragmentNew target, View source) {
    this.target = target;

    View view;
    // d1 to d6 are bound as FontTextView with no listener attached here.
    target.d1 = Utils.findRequiredViewAsType(source, R.id.d1, "field 'd1'", FontTextView.class);
    target.d2 = Utils.findRequiredViewAsType(source, R.id.d2, "field 'd2'", FontTextView.class);
    target.d3 = Utils.findRequiredViewAsType(source, R.id.d3, "field 'd3'", FontTextView.class);
    target.d4 = Utils.findRequiredViewAsType(source, R.id.d4, "field 'd4'", FontTextView.class);
    target.d5 = Utils.findRequiredViewAsType(source, R.id.d5, "field 'd5'", FontTextView.class);
    target.d6 = Utils.findRequiredViewAsType(source, R.id.d6, "field 'd6'", FontTextView.class);
    // Each number key is found untyped, cast into its field, saved for unbind, then given the
    // shared listener; the same four steps repeat for num1 to num9.
    view = Utils.findRequiredView(source, R.id.num0, "field 'num0' and method 'onViewClicked'");
    target.num0 = Utils.castView(view, R.id.num0, "field 'num0'", FontTextView.class);
    num0View = view;
    // Debouncing is shared across all these listeners, so taps on two different keys that arrive
    // before the main thread runs its queued re-enable register only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every key reaches the same method, so the fragment must work out the digit from p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num1, "field 'num1' and method 'onViewClicked'");
    target.num1 = Utils.castView(view, R.id.num1, "field 'num1'", FontTextView.class);
    num1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num2, "field 'num2' and method 'onViewClicked'");
    target.num2 = Utils.castView(view, R.id.num2, "field 'num2'", FontTextView.class);
    num2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num3, "field 'num3' and method 'onViewClicked'");
    target.num3 = Utils.castView(view, R.id.num3, "field 'num3'", FontTextView.class);
    num3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num4, "field 'num4' and method 'onViewClicked'");
    target.num4 = Utils.castView(view, R.id.num4, "field 'num4'", FontTextView.class);
    num4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num5, "field 'num5' and method 'onViewClicked'");
    target.num5 = Utils.castView(view, R.id.num5, "field 'num5'", FontTextView.class);
    num5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num6, "field 'num6' and method 'onViewClicked'");
    target.num6 = Utils.castView(view, R.id.num6, "field 'num6'", FontTextView.class);
    num6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num7, "field 'num7' and method 'onViewClicked'");
    target.num7 = Utils.castView(view, R.id.num7, "field 'num7'", FontTextView.class);
    num7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num8, "field 'num8' and method 'onViewClicked'");
    target.num8 = Utils.castView(view, R.id.num8, "field 'num8'", FontTextView.class);
    num8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num9, "field 'num9' and method 'onViewClicked'");
    target.num9 = Utils.castView(view, R.id.num9, "field 'num9'", FontTextView.class);
    num9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The odometer image is clickable too and goes through the same handler.
    view = Utils.findRequiredView(source, R.id.odo_img, "field 'odoImg' and method 'onViewClicked'");
    target.odoImg = Utils.castView(view, R.id.odo_img, "field 'odoImg'", ImageView.class);
    odoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dayEndTV = Utils.findRequiredViewAsType(source, R.id.day_end_text, "field 'dayEndTV'", TextView.class);
    // Skip is both a field and a click target, unlike continue below.
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = Utils.castView(view, R.id.skip_btn, "field 'skipBtn'", FontButton.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The heading field is bound from title_txt; the field name and the id differ, so search by id
    // when changing the layout.
    target.heading = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'heading'", TextView.class);
    // This is a method-only binding: the description names no field and nothing is assigned to the
    // fragment, so this view is reachable only through continueBtnView.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onViewClicked'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete key is method-only, like continue.
    view = Utils.findRequiredView(source, R.id.del, "method 'onViewClicked'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The done key is method-only as well.
    view = Utils.findRequiredView(source, R.id.done, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Fields are nulled before listeners are removed, and the views saved in this object are what
   * make that order work.
   */
  @Override
  public void unbind() {
    ODOMeterReadingFragmentNew target = this.target;
    // The first call clears target, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.d1 = null;
    target.d2 = null;
    target.d3 = null;
    target.d4 = null;
    target.d5 = null;
    target.d6 = null;
    target.num0 = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.odoImg = null;
    target.dayEndTV = null;
    target.skipBtn = null;
    target.heading = null;

    // Dropping each listener breaks the reference from the view to the fragment that the anonymous
    // listener held; the three method-only views at the end are released only here.
    num0View.setOnClickListener(null);
    num0View = null;
    num1View.setOnClickListener(null);
    num1View = null;
    num2View.setOnClickListener(null);
    num2View = null;
    num3View.setOnClickListener(null);
    num3View = null;
    num4View.setOnClickListener(null);
    num4View = null;
    num5View.setOnClickListener(null);
    num5View = null;
    num6View.setOnClickListener(null);
    num6View = null;
    num7View.setOnClickListener(null);
    num7View = null;
    num8View.setOnClickListener(null);
    num8View = null;
    num9View.setOnClickListener(null);
    num9View = null;
    odoImgView.setOnClickListener(null);
    odoImgView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    delView.setOnClickListener(null);
    delView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
