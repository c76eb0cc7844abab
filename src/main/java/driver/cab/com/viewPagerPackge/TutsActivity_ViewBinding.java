/*
 * Connects TutsActivity's contiune and skip fields to views in the layout and sends clicks on both
 * to onViewClicked through debounced listeners. unbind reverses this work and may run only once.
 */
package driver.cab.com.viewPagerPackge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class TutsActivity_ViewBinding implements Unbinder {
    private TutsActivity target;

    private View contiuneView;
    private View skipView;

    public TutsActivity_ViewBinding(TutsActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public TutsActivity_ViewBinding(final TutsActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.contiune, "field 'contiune' and method 'onViewClicked'");
        target.contiune = Utils.castView(view, R.id.contiune, "field 'contiune'",
                TextView.class);
        contiuneView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not advance two
        // pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
        target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TutsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contiune = null;
        target.skip = null;
        // Clearing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        contiuneView.setOnClickListener(null);
        contiuneView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
