/*
 * Connects AddServiceActivity's view fields to the views in its layout, and sends clicks on three
 * of them to the activity's single onViewClicked handler. The constructor runs once. It looks up
 * every required view by id under a root view and assigns it to the matching field on the target,
 * and it keeps the three clickable views in private fields. unbind reverses that work by nulling
 * every field on the activity and detaching the three click listeners, and it can run only once
 * per binding.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class AddServiceActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private AddServiceActivity target;

    /**
     * Holds the add-type view so unbind can remove its click listener; the next two fields do the
     * same for the image layout and the save button.
     */
    private View view2131428888;
    private View view2131430071;
    private View view2131428876;

    public AddServiceActivity_ViewBinding(AddServiceActivity target) {
        // Uses the window's decor view as the lookup root, so every id may be found anywhere in
        // the activity's whole view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public AddServiceActivity_ViewBinding(final AddServiceActivity target,
            View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given class,
        // and the quoted description names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.nextOdo = Utils.findRequiredViewAsType(source, R.id.next_odo, "field 'nextOdo'", FontEditText.class);
        target.currentOdo = Utils.findRequiredViewAsType(source, R.id.current_odo, "field 'currentOdo'", FontEditText.class);
        // This view is both a field and a click source, so it is found untyped first, then cast
        // for the field and kept for listener setup.
        view = Utils.findRequiredView(source, R.id.add_type_value, "field 'addTypeValue' and method 'onViewClicked'");
        target.addTypeValue = Utils.castView(view, R.id.add_type_value, "field 'addTypeValue'", FontTextView.class);
        view2131428888 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, then forwards the
        // clicked view so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.addType = Utils.findRequiredViewAsType(source, R.id.add_type, "field 'addType'", RelativeLayout.class);
        target.costEt = Utils.findRequiredViewAsType(source, R.id.cost_et, "field 'costEt'", FontEditText.class);
        target.mechaniWorkShopEt = Utils.findRequiredViewAsType(source, R.id.mechanic_workshop_et, "field 'mechaniWorkShopEt'", FontEditText.class);
        target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", FontEditText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_layout, "field 'imageLayout' and method 'onViewClicked'");
        target.imageLayout = Utils.castView(view, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
        view2131430071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
        view2131428876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        target.payment_type= Utils.findRequiredViewAsType(source, R.id.payment_type, "field 'payment_type'", Spinner.class);
        target.self_layout= Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'self_layout'", LinearLayout.class);
        target.self_amount_et= Utils.findRequiredViewAsType(source, R.id.self_amount_et, "field 'self_amount_et'", FontEditText.class);
    }

    @Override
    public void unbind() {
        AddServiceActivity target = this.target;
        // A second unbind fails here instead of working on an already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolBar = null;
        target.nextOdo = null;
        target.currentOdo = null;
        target.addTypeValue = null;
        target.addType = null;
        target.costEt = null;
        target.mechaniWorkShopEt = null;
        target.notes = null;
        target.image = null;
        target.imageLayout = null;
        target.saveBtn = null;
        target.main = null;
        target.payment_type = null;
        target.self_layout = null;
        target.self_amount_et = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so
        // these views no longer keep it reachable.
        view2131428888.setOnClickListener(null);
        view2131428888 = null;
        view2131430071.setOnClickListener(null);
        view2131430071 = null;
        view2131428876.setOnClickListener(null);
        view2131428876 = null;
    }
}
