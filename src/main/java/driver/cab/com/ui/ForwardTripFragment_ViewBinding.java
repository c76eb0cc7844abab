/*
 * Connects ForwardTripFragment's fields to the views under a given root view. It wires three
 * clickable views, forward, market_place and switch_layout, to the fragment's onViewClicked
 * handlers. Those three views are kept in fields so that unbind can remove their listeners. unbind
 * then nulls every bound field and may only be called once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class ForwardTripFragment_ViewBinding implements Unbinder {
    private ForwardTripFragment target;

    /**
     * view7f0a0157 holds the forward button, view7f0a0651 the market place button and view7f0a074a
     * the switch layout; unbind needs each of them later.
     */
    private View view7f0a0157;
    private View view7f0a0651;
    private View view7f0a074a;

    public ForwardTripFragment_ViewBinding(final ForwardTripFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so the fragment's layout must contain every id bound here.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // The forward button is looked up once as a plain View for the listener, then cast to
        // Button for the field.
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", Button.class);
        view7f0a0157 = view;
        // The debounced listener forwards the clicked view, so the fragment can tell forward from
        // switch_layout by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.goToFarmoutBtn = Utils.findRequiredViewAsType(source, R.id.goToFarmoutBtn, "field 'goToFarmoutBtn'",Button.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        // The market place button is bound as a FontButton rather than a plain Button.
        view = Utils.findRequiredView(source, R.id.market_place, "field 'marketPlace' and method 'onViewClicked'");
        target.marketPlace = Utils.castView(view, R.id.market_place, "field 'marketPlace'", FontButton.class);
        view7f0a0651 = view;
        // Unlike the other two, this listener calls the no-argument onViewClicked overload and
        // passes no view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // searchET is bound from R.id.search and switchbtn from R.id.switch_btn; the field names
        // differ from the ids.
        target.searchET = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchET'", EditText.class);
        target.switchbtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchbtn'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.switch_layout, "field 'switchLayout' and method 'onViewClicked'");
        target.switchLayout = Utils.castView(view, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
        view7f0a074a = view;
        // Clicks anywhere on the switch_layout row go to the same onViewClicked(View) as the
        // forward button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tripFareTV = Utils.findRequiredViewAsType(source, R.id.tripFareTV, "field 'tripFareTV'", TextView.class);
        target.tripFareLayout = Utils.findRequiredViewAsType(source, R.id.tripFareLayout, "field 'tripFareLayout'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);

        // The remaining lookups bind the top bar, the two driver tabs with their layouts, the
        // farmout list and its empty text; none of them gets a listener here.
        target.topBar=Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", LinearLayout.class);

        target.nemtDriversBtn=Utils.findRequiredViewAsType(source, R.id.nemtDriversBtn, "field 'nemtDriversBtn'", TextView.class);
        target.farmoutDriversBtn=Utils.findRequiredViewAsType(source, R.id.farmoutDriversBtn, "field 'farmoutDriversBtn'", TextView.class);
        target.nemtDriversLayout=Utils.findRequiredViewAsType(source, R.id.nemtDriversLayout, "field 'nemtDriversLayout'", RelativeLayout.class);
        target.farmoutDriversLayout=Utils.findRequiredViewAsType(source, R.id.farmoutDriversLayout, "field 'farmoutDriversLayout'", RelativeLayout.class);
        target.farmoutRecyclerview=Utils.findRequiredViewAsType(source, R.id.farmout_list, "field 'farmoutRecyclerview'", RecyclerView.class);
        target.emptyViewFarmout=Utils.findRequiredViewAsType(source, R.id.empty_view_farmout, "field 'emptyViewFarmout'", TextView.class);
    }

    @Override
    public void unbind() {
        ForwardTripFragment target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.forward = null;
        target.goToFarmoutBtn = null;
        target.main = null;
        target.marketPlace = null;
        target.searchET = null;
        target.switchbtn = null;
        target.switchLayout = null;
        target.tripFareTV = null;
        target.tripFareLayout = null;
        target.emptyView = null;
        target.topBar=null;
        target.nemtDriversBtn=null;
        target.farmoutDriversBtn=null;
        target.nemtDriversLayout=null;
        target.farmoutDriversLayout=null;
        target.farmoutRecyclerview = null;
        target.emptyViewFarmout = null;
        // Listeners are detached from the kept views so that those views no longer reference the
        // fragment.
        view7f0a0157.setOnClickListener(null);
        view7f0a0157 = null;
        view7f0a0651.setOnClickListener(null);
        view7f0a0651 = null;
        view7f0a074a.setOnClickListener(null);
        view7f0a074a = null;
    }
}
