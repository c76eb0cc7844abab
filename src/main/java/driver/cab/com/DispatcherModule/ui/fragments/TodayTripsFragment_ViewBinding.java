/*
 * Connects a TodayTripsFragment to its inflated layout. The constructor looks up each required
 * view under the given root and stores it in the matching fragment field. Ten of the views get a
 * debouncing click listener that forwards every click to the fragment's single onViewClicked
 * method, passing the clicked view. Those ten views are also kept in this object's own fields so
 * that unbind can later detach their listeners. unbind may run only once, after the constructor;
 * it clears the fragment's view fields and the listeners so the fragment no longer points at the
 * old view tree.
 */
package driver.cab.com.DispatcherModule.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

public class TodayTripsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private TodayTripsFragment target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor. They exist
     * only so unbind can remove those listeners, and they are set whether or not the view is also
     * stored in a fragment field.
     */
    private View view7f0a06df;

    private View view7f0a0286;

    private View view7f0a0011;

    private View view7f0a00bc;

    private View view7f0a0066;

    private View view7f0a03c2;

    private View view7f0a03d8;

    private View view7f0a03e5;

    private View view7f0a041b;

    private View view7f0b0552;

    /**
     * Every lookup runs eagerly. If a view is missing from source, or has the wrong type, the
     * ButterKnife lookup throws an IllegalStateException whose message includes the quoted
     * description string. A layout change that drops or retypes one of these ids therefore fails
     * here, at bind time.
     */
    public TodayTripsFragment_ViewBinding(final TodayTripsFragment target, View source) {
        this.target = target;

        // Reused for every clickable view: each is found as a plain View, then cast for the
        // fragment field, then saved and given its listener.
        View view;
        target.ph_layout_edit = Utils.findRequiredViewAsType(source, R.id.ph_layout_edit, "field 'ph_layout_edit'", LinearLayout.class);
        target.apptCard = Utils.findRequiredViewAsType(source, R.id.card5, "field 'apptCard'", CardView.class);
        target.puAddCard = Utils.findRequiredViewAsType(source, R.id.card2, "field 'puAddCard'", CardView.class);
        target.doAddCard = Utils.findRequiredViewAsType(source, R.id.address_des_card, "field 'doAddCard'", CardView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        // Views that are both fields and click targets are looked up in two steps,
        // findRequiredView and then castView, because the untyped View is what gets stored and
        // wired for clicks.
        view = Utils.findRequiredView(source, R.id.multi_fwd, "field 'multiFwdBtn' and method 'onViewClicked'");
        target.multiFwdBtn = Utils.castView(view, R.id.multi_fwd, "field 'multiFwdBtn'", FontButton.class);
        view7f0a0286 = view;
        // DebouncingOnClickListener drops clicks on debounced views that arrive before the main
        // thread has finished handling the previous one, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pending, assigned, finished and cancelled are bound the same way and share the one
        // onViewClicked handler, which receives the tapped view as its argument.
        view = Utils.findRequiredView(source, R.id.pending, "field 'pending' and method 'onViewClicked'");
        target.pending = Utils.castView(view, R.id.pending, "field 'pending'", TextView.class);
        view7f0a0011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.assigned, "field 'assigned' and method 'onViewClicked'");
        target.assigned = Utils.castView(view, R.id.assigned, "field 'assigned'", TextView.class);
        view7f0a00bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finished, "field 'finished' and method 'onViewClicked'");
        target.finished = Utils.castView(view, R.id.finished, "field 'finished'", TextView.class);
        view7f0a0066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelled, "field 'cancelled' and method 'onViewClicked'");
        target.cancelled = Utils.castView(view, R.id.cancelled, "field 'cancelled'", TextView.class);
        view7f0a03c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields with no click handling use findRequiredViewAsType, which finds and casts in one
        // step.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty'", LinearLayout.class);
        target.aptDateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit_5, "field 'aptDateEditTV'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
        // driverRate and brokerRate are bound as the app's FontEditText. The layout must declare
        // that type, or a subclass of it, at these ids, or the cast check throws.
        target.driverRate = Utils.findRequiredViewAsType(source, R.id.driver_rate, "field 'driverRate'", FontEditText.class);
        target.topfields = Utils.findRequiredViewAsType(source, R.id.topfields, "field 'topfields'", LinearLayout.class);
        target.brokerRate = Utils.findRequiredViewAsType(source, R.id.broker_rate, "field 'brokerRate'", FontEditText.class);
        target.brokerTV = Utils.findRequiredViewAsType(source, R.id.broker_tv, "field 'brokerTV'", FontTextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
        target.dateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEditTV'", TextView.class);
        target.contactNoEditTV = Utils.findRequiredViewAsType(source, R.id.contact_number_et, "field 'contactNoEditTV'", TextView.class);
        target.pickFromEditTV = Utils.findRequiredViewAsType(source, R.id.pick_from_edit, "field 'pickFromEditTV'", TextView.class);
        target.notes_lable = Utils.findRequiredViewAsType(source, R.id.notes_lable, "field 'notes_lable'", TextView.class);
        target.dropEditTV = Utils.findRequiredViewAsType(source, R.id.drop_to_edit, "field 'dropEditTV'", TextView.class);
        // timeCard is a RelativeLayout used as a click target, so a tap anywhere on that container
        // calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.time_card, "field 'timeCard' and method 'onViewClicked'");
        target.timeCard = Utils.castView(view, R.id.time_card, "field 'timeCard'", RelativeLayout.class);
        view7f0a041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
        target.done = Utils.castView(view, R.id.done, "field 'done'", FontButton.class);
        view7f0a03e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", FontTextView.class);
        target.driver_rate_txtt = Utils.findRequiredViewAsType(source, R.id.driver_rate_txtt, "field 'driver_rate_txtt'", FontTextView.class);
        target.contact_nu = Utils.findRequiredViewAsType(source, R.id.contact_nu, "field 'contact_nu'", FontTextView.class);
        target.editNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'editNotes'", EditText.class);
        target.bottomButtonsLayout = Utils.findRequiredViewAsType(source, R.id.bottomButtonsLayout, "field 'bottomButtonsLayout'", LinearLayout.class);
        // pastTripsBtn and futureTripsBtn are bound as fields only; this binding attaches no
        // listener to them.
        target.pastTripsBtn = Utils.findRequiredViewAsType(source, R.id.pastTripsBtn, "field 'pastTripsBtn'", Button.class);
        target.futureTripsBtn = Utils.findRequiredViewAsType(source, R.id.futureTripsBtn, "field 'futureTripsBtn'", Button.class);
        // These three views are bound for clicks only. The fragment gets no field for them, and
        // this object's view fields are the only references kept here.
        view = Utils.findRequiredView(source, R.id.time_card_5, "method 'onViewClicked'");
        view7f0a03d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pickup_card, "method 'onViewClicked'");
        view7f0a06df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drop_edit_card, "method 'onViewClicked'");
        view7f0b0552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor. It clears the fragment reference first so that a repeat call
     * throws, then nulls each fragment view field, then removes each stored listener and drops the
     * stored view.
     */
    @Override
    public void unbind() {
        TodayTripsFragment target = this.target;
        // Thrown on a second call, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ph_layout_edit = null;
        target.apptCard = null;
        target.puAddCard = null;
        target.doAddCard = null;
        target.main = null;
        target.multiFwdBtn = null;
        target.pending = null;
        target.assigned = null;
        target.finished = null;
        target.cancelled = null;
        target.empty = null;
        target.aptDateEditTV = null;
        target.topView = null;
        target.driverRate = null;
        target.topfields = null;
        target.brokerRate = null;
        target.brokerTV = null;
        target.progressView = null;
        target.editLayout = null;
        target.dateEditTV = null;
        target.contactNoEditTV = null;
        target.pickFromEditTV = null;
        target.notes_lable = null;
        target.dropEditTV = null;
        target.timeCard = null;
        target.done = null;
        target.recyclerView = null;
        target.empty_text = null;
        target.driver_rate_txtt = null;
        target.contact_nu = null;
        target.editNotes = null;
        target.bottomButtonsLayout = null;
        target.pastTripsBtn = null;
        target.futureTripsBtn = null;

        // Removing the listener matters because each anonymous listener captures the fragment. If
        // left in place, the detached views would keep the fragment reachable.
        view7f0a0286.setOnClickListener(null);
        view7f0a0286 = null;
        view7f0a0011.setOnClickListener(null);
        view7f0a0011 = null;
        view7f0a00bc.setOnClickListener(null);
        view7f0a00bc = null;
        view7f0a0066.setOnClickListener(null);
        view7f0a0066 = null;
        view7f0a03c2.setOnClickListener(null);
        view7f0a03c2 = null;
        view7f0a041b.setOnClickListener(null);
        view7f0a041b = null;
        view7f0a03e5.setOnClickListener(null);
        view7f0a03e5 = null;
        view7f0a03d8.setOnClickListener(null);
        view7f0a03d8 = null;
        view7f0a06df.setOnClickListener(null);
        view7f0a06df = null;
        view7f0b0552.setOnClickListener(null);
        view7f0b0552 = null;
    }
}
