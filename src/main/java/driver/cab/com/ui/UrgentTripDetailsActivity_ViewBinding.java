/*
 * Connects the urgent trip details screen to its layout. It fills the activity's view fields and
 * routes five clickable views to the one onViewClicked. unbind clears the fields and detaches
 * those listeners, and can be called only once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views and click handlers by id. Every view is required, and a missing or
 * wrongly typed one throws during binding.
 */
public class UrgentTripDetailsActivity_ViewBinding implements Unbinder {
    private UrgentTripDetailsActivity target;

    /**
     * The five clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewMakeTrip;
    private View viewPhoneContainer;
    private View viewForwardTrip;
    private View viewCancel;
    private View viewPickFrom;

    public UrgentTripDetailsActivity_ViewBinding(UrgentTripDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so that the anonymous click listeners below can call it.
     */
    public UrgentTripDetailsActivity_ViewBinding(final UrgentTripDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Several fields differ from their ids: nameEt is R.id.name, contactEt is R.id.phone,
        // pickAddress is R.id.pick_from and pickup_time is R.id.date. Keep this in mind when
        // renaming either side.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEt'", FontTextView.class);
        target.contactEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'contactEt'", FontTextView.class);
        // The view is looked up first and cast second because the same view gets both a field and
        // a listener. The text names both, so a missing id reports the field and the method.
        view = Utils.findRequiredView(source, R.id.pick_from, "field 'pickAddress' and method 'onViewClicked'");
        target.pickAddress = Utils.castView(view, R.id.pick_from, "field 'pickAddress'", FontTextView.class);
        viewPickFrom = view;
        // Butter Knife's debouncing listener drops further debounced clicks until its re-enable,
        // posted to the main thread, has run. A quick double tap therefore reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart by the view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.tripId = Utils.findRequiredViewAsType(source, R.id.trip_Id, "field 'tripId'", FontTextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", FontTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", FontTextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", FontTextView.class);
        // The make-trip button uses the same lookup, cast and listener steps as the pickup
        // address.
        view = Utils.findRequiredView(source, R.id.make_trip, "field 'makeTrip' and method 'onViewClicked'");
        target.makeTrip = Utils.castView(view, R.id.make_trip, "field 'makeTrip'", FontButton.class);
        viewMakeTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.amount_co_pay = Utils.findRequiredViewAsType(source, R.id.amount_co_pay, "field 'amount_co_pay'", FontTextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
        // Bound as a plain TextView, not a FontTextView, so the layout may use either type here.
        target.pickup_time = Utils.findRequiredViewAsType(source, R.id.date, "field 'pickup_time'", TextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
        target.smart_phone = Utils.findRequiredViewAsType(source, R.id.smart_phone, "field 'smart_phone'", FontTextView.class);
        target.smartContainer = Utils.findRequiredViewAsType(source, R.id.smart_container, "field 'smartContainer'", LinearLayout.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
        // The forward and cancel buttons below also route to onViewClicked.
        view = Utils.findRequiredView(source, R.id.forward_trip, "field 'forwardTrip' and method 'onViewClicked'");
        target.forwardTrip = Utils.castView(view, R.id.forward_trip, "field 'forwardTrip'", FontButton.class);
        viewForwardTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", FontButton.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.liOne = Utils.findRequiredViewAsType(source, R.id.li_one, "field 'liOne'", LinearLayout.class);
        // The phone container is a LinearLayout, so the whole row takes the click, not only its
        // text.
        view = Utils.findRequiredView(source, R.id.phone_container, "field 'phone_container' and method 'onViewClicked'");
        target.phone_container = Utils.castView(view, R.id.phone_container, "field 'phone_container'", LinearLayout.class);
        viewPhoneContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", LinearLayout.class);
        target.dropoff_layout = Utils.findRequiredViewAsType(source, R.id.dropoff_layout, "field 'dropoff_layout'", RelativeLayout.class);
        // Binding ends here. A missing id anywhere above throws before the activity's later setup
        // runs.
        target.drop_to = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'drop_to'", FontTextView.class);
    }

    @Override
    public void unbind() {
        UrgentTripDetailsActivity target = this.target;
        // The guard runs before anything is cleared, so a second call throws here and never
        // reaches the listener views, which are null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the activity holding no views, and any later access throws a
        // NullPointerException.
        target.nameEt = null;
        target.contactEt = null;
        target.pickAddress = null;
        target.tripId = null;
        target.type = null;
        target.time = null;
        target.distance = null;
        target.makeTrip = null;
        target.amount_co_pay = null;
        target.main = null;
        target.pickup_time = null;
        target.note = null;
        target.smart_phone = null;
        target.smartContainer = null;
        target.line = null;
        target.forwardTrip = null;
        target.cancel = null;
        target.liOne = null;
        target.phone_container = null;
        target.layout_2 = null;
        target.dropoff_layout = null;
        target.drop_to = null;

        // The listeners hold the activity, so they are detached from each view before the view
        // references are dropped.
        viewMakeTrip.setOnClickListener(null);
        viewMakeTrip = null;
        viewPhoneContainer.setOnClickListener(null);
        viewPhoneContainer = null;
        viewForwardTrip.setOnClickListener(null);
        viewForwardTrip = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewPickFrom.setOnClickListener(null);
        viewPickFrom = null;
    }
}
