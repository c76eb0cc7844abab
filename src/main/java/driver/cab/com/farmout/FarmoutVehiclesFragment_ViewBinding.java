/*
 * Links the fragment's seven annotated view fields to views in its inflated layout and clears them
 * again on unbind. The constructor looks up each id and casts the view to the field's type,
 * failing with a message that names the field if the view is missing or of the wrong type. unbind
 * nulls the same fields.
 */
package driver.cab.com.farmout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class FarmoutVehiclesFragment_ViewBinding implements Unbinder {
    private FarmoutVehiclesFragment target;

    /**
     * The fields are assigned directly, so they cannot be private in the fragment.
     */
    public FarmoutVehiclesFragment_ViewBinding(FarmoutVehiclesFragment target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);
        target.nowBtn = Utils.findRequiredViewAsType(source, R.id.nowBtn, "field 'nowBtn'", TextView.class);
        target.laterBtn = Utils.findRequiredViewAsType(source, R.id.laterBtn, "field 'laterBtn'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
        target.emptyTextTV = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyTextTV'", TextView.class);
    }

    @Override
    public void unbind() {
        FarmoutVehiclesFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.nowBtn = null;
        target.laterBtn = null;
        target.recyclerView = null;
        target.main = null;
        target.empty = null;
        target.emptyTextTV = null;
    }
}
