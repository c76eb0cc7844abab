/*
 * Connects AddVehicleMaintenaceActivity's three card fields to views in its layout and sends
 * clicks on each card to the activity's onViewClicked. The constructor finds each card by id,
 * assigns it, keeps it in a private view field and attaches a listener. unbind clears the card
 * fields and the listeners, and may run only once.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class AddVehicleMaintenaceActivity_ViewBinding implements Unbinder {
    private AddVehicleMaintenaceActivity target;

    /**
     * Each view field holds one card for unbind: this one holds the expenses card, the next the
     * service card, and the third the gasoline card.
     */
    private View view2131428875;
    private View view2131430662;
    private View view2131429018;

    public AddVehicleMaintenaceActivity_ViewBinding(AddVehicleMaintenaceActivity target) {
        // Looks views up from the decor view, so ids are searched across the whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public AddVehicleMaintenaceActivity_ViewBinding(final AddVehicleMaintenaceActivity target,
            View source) {
        this.target = target;

        View view;
        // Throws if no view has this id, and the description names both the field and the handler
        // that needed it.
        view = Utils.findRequiredView(source, R.id.gasoline, "field 'gasoline' and method 'onViewClicked'");
        target.gasoline = Utils.castView(view, R.id.gasoline, "field 'gasoline'", CardView.class);
        view2131429018 = view;
        // Clicks are debounced and forwarded with the clicked card, whose id the activity's switch
        // uses to choose a screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'onViewClicked'");
        target.service = Utils.castView(view, R.id.service, "field 'service'", CardView.class);
        view2131430662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.expenses, "field 'expenses' and method 'onViewClicked'");
        target.expenses = Utils.castView(view, R.id.expenses, "field 'expenses'", CardView.class);
        view2131428875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddVehicleMaintenaceActivity target = this.target;
        // Guards against a second unbind, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gasoline = null;
        target.service = null;
        target.expenses = null;

        // Detaching the listeners releases the references they hold to the activity.
        view2131429018.setOnClickListener(null);
        view2131429018 = null;
        view2131430662.setOnClickListener(null);
        view2131430662 = null;
        view2131428875.setOnClickListener(null);
        view2131428875 = null;
    }
}
