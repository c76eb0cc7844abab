/*
 * Finds the offline job indicator in the given view, stores it in the activity's field, and clears
 * it again on unbind.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds the views by id. Every view is required, and a missing or
 * wrongly typed one throws during binding.
 */
public class DriverOnWayActivity_ViewBinding implements Unbinder {
    private DriverOnWayActivity target;

    public DriverOnWayActivity_ViewBinding(DriverOnWayActivity target) {
        // With no view given, the whole window is searched, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public DriverOnWayActivity_ViewBinding(DriverOnWayActivity target, View source) {
        this.target = target;

        target.offlineJobIndicator = Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        DriverOnWayActivity target = this.target;
        // target is nulled before the field, so any later unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offlineJobIndicator = null;
    }
}
