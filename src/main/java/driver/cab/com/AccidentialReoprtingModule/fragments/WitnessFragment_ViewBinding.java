/*
 * Attaches WitnessFragment's list and empty views and its two buttons to the inflated layout, and
 * undoes this on unbind. Both add_more and proceed_btn route clicks to onViewClicked, which tells
 * them apart by view id.
 */
package driver.cab.com.AccidentialReoprtingModule.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class WitnessFragment_ViewBinding implements Unbinder {
  private WitnessFragment target;

  /**
   * Holds the add_more view so unbind can remove its click listener.
   */
  private View view7f0b009d;

  /**
   * Holds the proceed_btn view so unbind can remove its click listener.
   */
  private View view7f0b0bcc;

  @UiThread
  public WitnessFragment_ViewBinding(final WitnessFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_more, "method 'onViewClicked'");
    view7f0b009d = view;
    // A debouncing listener drops extra rapid taps, so one quick double tap does not open two
    // dialogs or start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.proceed_btn, "method 'onViewClicked'");
    view7f0b0bcc = view;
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
    WitnessFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;

    view7f0b009d.setOnClickListener(null);
    view7f0b009d = null;
    view7f0b0bcc.setOnClickListener(null);
    view7f0b0bcc = null;
  }
}
