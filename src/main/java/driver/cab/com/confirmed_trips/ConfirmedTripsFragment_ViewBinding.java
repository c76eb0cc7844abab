/*
 * Connects the view fields of ConfirmedTripsFragment to its inflated layout and later disconnects
 * them. The constructor looks up each view by id in the source view and stores it in the fragment
 * field of the matching name; unbind sets those fields back to null. ButterKnife.bind(this, view)
 * in the fragment returns this object, which the fragment keeps and calls in onDestroyView.
 */
package driver.cab.com.confirmed_trips;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class ConfirmedTripsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; null once unbind has run, which marks the bindings as cleared.
     */
    private ConfirmedTripsFragment target;

    @UiThread
    public ConfirmedTripsFragment_ViewBinding(ConfirmedTripsFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name is used
        // in that error message.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", FontTextView.class);
        target.wayPointsBtn = Utils.findRequiredViewAsType(source, R.id.wayPointsBtn, "field 'wayPointsBtn'", CardView.class);
        target.routeViewBtn = Utils.findRequiredViewAsType(source, R.id.routeViewBtn, "field 'routeViewBtn'", CardView.class);
        target.see_mani = Utils.findRequiredViewAsType(source, R.id.see_mani, "field 'see_mani'", FontTextView.class);
        target.activeTripsTV = Utils.findRequiredViewAsType(source, R.id.activeTripsTV, "field 'activeTripsTV'", TextView.class);
        target.see_route_view = Utils.findRequiredViewAsType(source, R.id.see_route_view, "field 'see_route_view'", FontTextView.class);
        target.routeTripsTV = Utils.findRequiredViewAsType(source, R.id.routeTripsTV, "field 'routeTripsTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmedTripsFragment target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.empty = null;
        target.emptyText = null;
        target.wayPointsBtn = null;
        target.routeViewBtn = null;
        target.see_mani = null;
        target.activeTripsTV = null;
        target.see_route_view = null;
        target.routeTripsTV = null;
    }
}
