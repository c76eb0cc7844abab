/*
 * Runs once for each inflated view. Every field of the fragment is looked up by id and cast to its
 * declared type. The seven buttons get listeners that all call the one onViewClicked handler with
 * the tapped view. The button views are also kept here so unbind can remove their listeners.
 * unbind nulls every field, listener and the target, so it can run only once and a second call
 * throws.
 */
package driver.cab.com.checkin_checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds CheckinCheckoutFragment's views by id and its click handlers, and clears them in unbind.
 */
public class CheckinCheckoutFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings are already gone.
   */
  private CheckinCheckoutFragment target;

  /**
   * unbind nulls the fragment's button fields before it detaches the listeners, so it uses this
   * separate reference to reach the view.
   */
  private View viewCloseBtn;

  private View viewAmendmentBtn;

  private View viewRestBreakBtn;

  private View viewMealBreakBtn;

  private View viewHistoryBtn;

  private View viewBreak15Btn;

  private View viewCheckInOutBtn;

  public CheckinCheckoutFragment_ViewBinding(final CheckinCheckoutFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the view found by id until that view is cast into
    // the field and kept here.
    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted text names the field in that error.
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTV'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.checkInOutText = Utils.findRequiredViewAsType(source, R.id.checkInOutText, "field 'checkInOutText'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.textClock = Utils.findRequiredViewAsType(source, R.id.textClock, "field 'textClock'", TextClock.class);
    target.minsTV = Utils.findRequiredViewAsType(source, R.id.minsTV, "field 'minsTV'", TextView.class);
    // mealView and restView are bound as plain View, so any view type under those ids is accepted.
    target.mealView = Utils.findRequiredViewAsType(source, R.id.mealView, "field 'mealView'", View.class);
    target.breakHourTV = Utils.findRequiredViewAsType(source, R.id.breakHourTV, "field 'breakHourTV'", TextView.class);
    target.breakMinsTV = Utils.findRequiredViewAsType(source, R.id.breakMinsTV, "field 'breakMinsTV'", TextView.class);
    target.hoursTV = Utils.findRequiredViewAsType(source, R.id.hoursTV, "field 'hoursTV'", TextView.class);
    target.workingHoursTV = Utils.findRequiredViewAsType(source, R.id.workingHoursTV, "field 'workingHoursTV'", TextView.class);
    // A clickable view is found once, then cast, kept for unbind and given a listener. The error
    // text names both the field and the handler, because both depend on this id.
    view = Utils.findRequiredView(source, R.id.break15Btn, "field 'break15Btn' and method 'onViewClicked'");
    target.break15Btn = Utils.castView(view, R.id.break15Btn, "field 'break15Btn'", RelativeLayout.class);
    // Kept only so unbind can clear the listener through it.
    viewBreak15Btn = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, across
    // all debounced views, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the tapped view, so one method serves all seven buttons.
        target.onViewClicked(p0);
      }
    });
    target.completedTag = Utils.findRequiredViewAsType(source, R.id.completedTag, "field 'completedTag'", ImageView.class);
    target.mealBreaksLeftTV = Utils.findRequiredViewAsType(source, R.id.mealBreaksLeftTV, "field 'mealBreaksLeftTV'", TextView.class);
    target.mealBreakView = Utils.findRequiredViewAsType(source, R.id.mealBreakView, "field 'mealBreakView'", LinearLayout.class);
    target.restView = Utils.findRequiredViewAsType(source, R.id.restView, "field 'restView'", View.class);
    target.restHourTV = Utils.findRequiredViewAsType(source, R.id.restHourTV, "field 'restHourTV'", TextView.class);
    target.restMinsTV = Utils.findRequiredViewAsType(source, R.id.restMinsTV, "field 'restMinsTV'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // Wired the same way as break15Btn: find, cast, keep the view and attach the shared handler.
    view = Utils.findRequiredView(source, R.id.amendmentBtn, "field 'amendmentBtn' and method 'onViewClicked'");
    target.amendmentBtn = Utils.castView(view, R.id.amendmentBtn, "field 'amendmentBtn'", TextView.class);
    viewAmendmentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The history button, wired in the same way to the shared handler.
    view = Utils.findRequiredView(source, R.id.historyBtn, "field 'historyBtn' and method 'onViewClicked'");
    target.historyBtn = Utils.castView(view, R.id.historyBtn, "field 'historyBtn'", TextView.class);
    viewHistoryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button, also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mealBreakBtnText = Utils.findRequiredViewAsType(source, R.id.mealBreakBtnText, "field 'mealBreakBtnText'", TextView.class);
    // The rest and meal break buttons below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.restBreakBtn, "field 'restBreakBtn' and method 'onViewClicked'");
    target.restBreakBtn = Utils.castView(view, R.id.restBreakBtn, "field 'restBreakBtn'", RelativeLayout.class);
    viewRestBreakBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mealBreakBtn, "field 'mealBreakBtn' and method 'onViewClicked'");
    target.mealBreakBtn = Utils.castView(view, R.id.mealBreakBtn, "field 'mealBreakBtn'", RelativeLayout.class);
    viewMealBreakBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.breaksLeftTV = Utils.findRequiredViewAsType(source, R.id.breaksLeftTV, "field 'breaksLeftTV'", TextView.class);
    target.restBreaksLeftTV = Utils.findRequiredViewAsType(source, R.id.restBreaksLeftTV, "field 'restBreaksLeftTV'", TextView.class);
    target.restBreakView = Utils.findRequiredViewAsType(source, R.id.restBreakView, "field 'restBreakView'", LinearLayout.class);
    target.caBreaksLayout = Utils.findRequiredViewAsType(source, R.id.caBreaksLayout, "field 'caBreaksLayout'", LinearLayout.class);
    target.not_marked_text = Utils.findRequiredViewAsType(source, R.id.not_marked_text, "field 'not_marked_text'", TextView.class);
    target.request_brk_txt = Utils.findRequiredViewAsType(source, R.id.request_brk_txt, "field 'request_brk_txt'", TextView.class);
    // Its field is a LinearLayout, so the cast fails if the layout uses another type under this
    // id.
    view = Utils.findRequiredView(source, R.id.checkInOutBtn, "field 'checkInOutBtn' and method 'onViewClicked'");
    target.checkInOutBtn = Utils.castView(view, R.id.checkInOutBtn, "field 'checkInOutBtn'", LinearLayout.class);
    viewCheckInOutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining plain fields; none of them has a handler.
    target.clock_text = Utils.findRequiredViewAsType(source, R.id.clock_text, "field 'clock_text'", TextView.class);
    target.hr_text = Utils.findRequiredViewAsType(source, R.id.hr_text, "field 'hr_text'", TextView.class);
    target.working_hours_text = Utils.findRequiredViewAsType(source, R.id.working_hours_text, "field 'working_hours_text'", TextView.class);
    target.break_down_text = Utils.findRequiredViewAsType(source, R.id.break_down_text, "field 'break_down_text'", TextView.class);
    target.rest_down_text = Utils.findRequiredViewAsType(source, R.id.rest_down_text, "field 'rest_down_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the lines below can still
    // reach the fragment.
    CheckinCheckoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference, so the fragment keeps none into the old view hierarchy.
    target.dateTV = null;
    target.icon = null;
    target.checkInOutText = null;
    target.emptyView = null;
    target.recyclerView = null;
    target.textClock = null;
    target.minsTV = null;
    target.mealView = null;
    target.breakHourTV = null;
    target.breakMinsTV = null;
    target.hoursTV = null;
    target.workingHoursTV = null;
    target.break15Btn = null;
    target.completedTag = null;
    target.mealBreaksLeftTV = null;
    target.mealBreakView = null;
    target.restView = null;
    target.restHourTV = null;
    target.restMinsTV = null;
    target.tv1 = null;
    target.amendmentBtn = null;
    target.historyBtn = null;
    target.closeBtn = null;
    target.mealBreakBtnText = null;
    target.restBreakBtn = null;
    target.mealBreakBtn = null;
    target.breaksLeftTV = null;
    target.restBreaksLeftTV = null;
    target.restBreakView = null;
    target.caBreaksLayout = null;
    target.not_marked_text = null;
    target.request_brk_txt = null;
    target.checkInOutBtn = null;
    target.clock_text = null;
    target.hr_text = null;
    target.working_hours_text = null;
    target.break_down_text = null;
    target.rest_down_text = null;

    // Listeners are removed through the kept views because the fragment's fields above are already
    // null. Each kept reference is then dropped.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewAmendmentBtn.setOnClickListener(null);
    viewAmendmentBtn = null;
    viewRestBreakBtn.setOnClickListener(null);
    viewRestBreakBtn = null;
    viewMealBreakBtn.setOnClickListener(null);
    viewMealBreakBtn = null;
    viewHistoryBtn.setOnClickListener(null);
    viewHistoryBtn = null;
    viewBreak15Btn.setOnClickListener(null);
    viewBreak15Btn = null;
    viewCheckInOutBtn.setOnClickListener(null);
    viewCheckInOutBtn = null;
  }
}
