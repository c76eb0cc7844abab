/*
 * Connects the off-record trips screen to its layout. It fills the activity's list, empty-state,
 * root and message fields from one view tree. unbind later clears them, and can be called only
 * once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views by id. Every view is required, and a missing or
 * wrongly typed one throws during binding.
 */
public class OffRecordAssignedTripsActivity_ViewBinding implements Unbinder {
    private OffRecordAssignedTripsActivity target;

    public OffRecordAssignedTripsActivity_ViewBinding(OffRecordAssignedTripsActivity target) {
        // The search root is the window's decor view, so the activity's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view that contains all four ids can be the root. Each lookup throws at once if its id is
     * missing.
     */
    public OffRecordAssignedTripsActivity_ViewBinding(OffRecordAssignedTripsActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        target.emptyMsg = Utils.findRequiredViewAsType(source, R.id.empty_msg, "field 'emptyMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        OffRecordAssignedTripsActivity target = this.target;
        // A second unbind finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, the activity holds no views after unbind, and any use of
        // them afterwards throws a NullPointerException.
        target.list = null;
        target.empty = null;
        target.main = null;
        target.emptyMsg = null;
    }
}
