/*
 * Connects ActiveDriverDocumentActivity's recyclerView and emptyView fields to the views with ids
 * list and empty_view, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view, and each lookup throws, naming the field, if the view is missing
 * or of another type.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class ActiveDriverDocumentActivity_ViewBinding implements Unbinder {
    private ActiveDriverDocumentActivity target;

    public ActiveDriverDocumentActivity_ViewBinding(ActiveDriverDocumentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActiveDriverDocumentActivity_ViewBinding(ActiveDriverDocumentActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActiveDriverDocumentActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
    }
}
