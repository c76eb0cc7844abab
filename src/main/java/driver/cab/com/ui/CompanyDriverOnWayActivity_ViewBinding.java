/*
 * Finds the offline job indicator in the given view, stores it in the activity's field, and sets
 * the field back to null on unbind.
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
public class CompanyDriverOnWayActivity_ViewBinding implements Unbinder {
    private CompanyDriverOnWayActivity target;

    public CompanyDriverOnWayActivity_ViewBinding(CompanyDriverOnWayActivity target) {
        // With no view given, the whole window is searched, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyDriverOnWayActivity_ViewBinding(CompanyDriverOnWayActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown on a missing or mistyped
        // view.
        target.offlineJobIndicator = Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        CompanyDriverOnWayActivity target = this.target;
        // target is cleared before the field, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offlineJobIndicator = null;
    }
}
