/*
 * Binds ODOMeterReadingFragment's text entry screen. The reading EditText and the title text go
 * into fields, while continue and skip are method-only targets whose debounced clicks both call
 * onViewClicked, so the fragment tells them apart by id. unbind nulls the fields, detaches both
 * listeners through the saved views, and throws if called again.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views of ODOMeterReadingFragment by id and routes its clicks, as ButterKnife.bind
 * expects. unbind() may run only once.
 */
public class ODOMeterReadingFragment_ViewBinding implements Unbinder {
  private ODOMeterReadingFragment target;

  private View continueBtnView;

  private View skipBtnView;

  public ODOMeterReadingFragment_ViewBinding(final ODOMeterReadingFragment target, View source) {
    this.target = target;

    View view;
    target.readingET = Utils.findRequiredViewAsType(source, R.id.reading_et, "field 'readingET'", EditText.class);
    // The field named heading is read from the title_txt id.
    target.heading = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'heading'", TextView.class);
    // There is no field for this button, so continueBtnView is the only reference kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onViewClicked'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ODOMeterReadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readingET = null;
    target.heading = null;

    // Removing the listeners lets the views drop their references to the fragment.
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
