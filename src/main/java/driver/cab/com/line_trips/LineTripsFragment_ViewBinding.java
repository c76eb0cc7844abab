/*
 * Binds the line-trips fragment's view fields to views in its inflated layout and clears them on
 * unbind, in the form ButterKnife's Unbinder expects. The constructor looks up each id in the
 * given root view and assigns the result to the matching field of the fragment. unbind drops its
 * reference to the fragment and sets every field the constructor bound back to null, so the views
 * can be collected once the fragment's view is gone. The constructor must run once per inflated
 * view before those fields are read, and unbind may run only once.
 */
package driver.cab.com.line_trips;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.swipebutton_library.SwipeButton;

import driver.cab.com.R;

public class LineTripsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null on unbind, which is how a second unbind is
     * detected.
     */
    private LineTripsFragment target;

    public LineTripsFragment_ViewBinding(LineTripsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class; the quoted field name appears only in that exception's message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.remainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.remainingRecyclerView, "field 'remainingRecyclerView'", RecyclerView.class);
        target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sortIcon, "field 'sortIcon'", ImageView.class);
        target.listViewBtn = Utils.findRequiredViewAsType(source, R.id.list_view_btn, "field 'listViewBtn'", TextView.class);
        target.mapViewBtn = Utils.findRequiredViewAsType(source, R.id.map_view_btn, "field 'mapViewBtn'", TextView.class);
        target.speedTV = Utils.findRequiredViewAsType(source, R.id.speedTV, "field 'speedTV'", TextView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
        // Field and id names differ here and in several lines below; the id passed in each call is
        // what is looked up, not the field name.
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_view_layout, "field 'listLayout'", RelativeLayout.class);

        // SwipeButton comes from the separate swipe library, so the view with this id must be of
        // that class.
        target.swipeToStartTrips = Utils.findRequiredViewAsType(source, R.id.swipe_btn, "field 'swipeToStartTrips'", SwipeButton.class);
        target.startEndTripsBtn = Utils.findRequiredViewAsType(source, R.id.startEndTripsBtn, "field 'startEndTripsBtn'", Button.class);
        target.endTripsBtn = Utils.findRequiredViewAsType(source, R.id.endTripsBtn, "field 'endTripsBtn'", Button.class);
        // currentMemberCard is typed LinearLayout, so the view with this id must be a LinearLayout
        // or a subclass of it.
        target.currentMemberCard = Utils.findRequiredViewAsType(source, R.id.current_member_card, "field 'currentMemberCard'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'checkBox'", CheckBox.class);
        target.trip_type = Utils.findRequiredViewAsType(source, R.id.trip_type, "field 'trip_type'", TextView.class);


        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timerTv, "field 'timerTv'", TextView.class);
        target.time_view = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'time_view'", LinearLayout.class);

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.cab = Utils.findRequiredViewAsType(source, R.id.cab, "field 'cab'", TextView.class);
        target.job_status_btn = Utils.findRequiredViewAsType(source, R.id.job_status_btn, "field 'job_status_btn'", TextView.class);
        target.cancel_job_btn = Utils.findRequiredViewAsType(source, R.id.cancel_job_btn, "field 'cancel_job_btn'", TextView.class);

        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", ImageView.class);
        target.eta_view = Utils.findRequiredViewAsType(source, R.id.eta_view, "field 'eta_view'", CardView.class);
        target.eta_tv = Utils.findRequiredViewAsType(source, R.id.eta_tv, "field 'eta_tv'", TextView.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
        target.stsTV = Utils.findRequiredViewAsType(source, R.id.stsTV, "field 'stsTV'", TextView.class);
        target.tripStatus = Utils.findRequiredViewAsType(source, R.id.tripStatus, "field 'tripStatus'", TextView.class);

    }

    @Override
    public void unbind() {
        LineTripsFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before clearing, so even if the caller keeps this binder, it no
        // longer holds the fragment.
        this.target = null;

        // Every field set in the constructor is reset here; a field added to one list must also be
        // added to the other.
        target.recyclerView = null;
        target.remainingRecyclerView = null;
        target.sortIcon = null;
        target.listViewBtn = null;
        target.mapViewBtn = null;
        target.speedTV = null;
        target.empty = null;
        target.empty_text = null;
        target.mapLayout = null;
        target.listLayout = null;

        target.swipeToStartTrips = null;
        target.startEndTripsBtn = null;
        target.endTripsBtn = null;

        target.currentMemberCard = null;
        target.checkBox = null;
        target.trip_type = null;
        target.timerTv = null;
        target.time_view = null;
        target.name = null;
        target.address = null;
        target.cab = null;
        target.job_status_btn = null;
        target.cancel_job_btn = null;

        target.navigation = null;
        target.eta_view = null;

        target.eta_tv = null;
        target.moreBtn = null;
        target.stsTV = null;
        target.tripStatus = null;
    }
}
