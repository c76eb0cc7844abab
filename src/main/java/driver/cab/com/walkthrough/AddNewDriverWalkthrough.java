/*
 * Runs a scripted, tooltip-guided tour of adding a driver, using mock screens that are all
 * inflated from one layout. onCreate hides every screen except the main view. Each tap then swaps
 * which of the four screen containers is visible and posts a synthetic click on the next anchor
 * view. That anchor's listener dismisses any open tooltip and shows a new one pointing at the
 * control the user should tap next. The tour goes dispatch emoji, active drivers card, add button,
 * form, then the save button. The save button ends it with a success dialog whose OK button leaves
 * the activity.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;

import it.sephiroth.android.library.xtooltip.ClosePolicy;
import it.sephiroth.android.library.xtooltip.Tooltip;

/**
 * The four containers mainView, dispatcher_view, drivers_list and add_driver_layout act as tour
 * screens. Every screen-switching handler sets all four explicitly, so each step leaves exactly
 * one of them visible, whatever was shown before.
 */
public class AddNewDriverWalkthrough extends CommonActivity {
    @BindView(R.id.add_view)
    View add_view;
    @BindView(R.id.add_form_view)
    View add_form_view;
    @BindView(R.id.addBtn_view)
    View addBtn_view;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.dispatcher_view)
    RelativeLayout dispatcher_view;
    @BindView(R.id.drivers_list)
    RelativeLayout drivers_list;
    @BindView(R.id.add_driver_layout)
    RelativeLayout add_driver_layout;
    @BindView(R.id.add_form_layout)
    LinearLayout add_form_layout;
    @BindView(R.id.bottom_lauout)
    LinearLayout bottom_lauout;
    @BindView(R.id.dispatch_btn1)
    ImageView dispatchBtn;
    @BindView(R.id.dispatch_btn_view)
    View dispatchBtnView;
    @BindView(R.id.active_drivers_view)
    View active_drivers_view;
    @BindView(R.id.active_drivers_card)
    CardView active_drivers_card;
    @BindView(R.id.add_btn)
    FontButton addBtn;
    @BindView(R.id.addBtn)
    View addDriverBtn;

    /**
     * Loaded once in onCreate from the bundled font asset and reused for every tooltip's text.
     */
    Typeface typeface;
    /**
     * Screen metrics, read once; only widthPixels is used, to cap tooltip width.
     */
    DisplayMetrics metrics;

    /**
     * Each field holds the most recently created tooltip for its tour step. It is null until that
     * step first runs, hence the null checks before each dismiss.
     */
    private Tooltip tooltipDispatchBtn;
    private Tooltip tooltipActiveDrivers;
    private Tooltip tooltipAddBtn;
    private Tooltip tooltipAddFrom;
    private Tooltip tooltipAddDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_add_new_driver);

        // Phones are locked to portrait; tablets keep the default orientation.
        if(!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before any bound field is touched below, or those view fields are still null.
        ButterKnife.bind(this);

        metrics = getResources().getDisplayMetrics();

        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/helviteca.otf");

        // Initial tour state: only the main screen is showing, with the dispatch emoji as the
        // first target.
        mainView.setVisibility(View.VISIBLE);
        dispatcher_view.setVisibility(View.GONE);
        drivers_list.setVisibility(View.GONE);
        add_driver_layout.setVisibility(View.GONE);

        // First tour step: closes whichever tooltip is open, then points a tooltip at this view.
        // All five tooltips are checked because the step can be reached again, and each tooltip
        // stays up indefinitely.
        dispatchBtnView.setOnClickListener(v -> {

            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            // Tooltip width is capped at half the screen, e.g. 1080 px wide gives 540 px. A show
            // duration of 999999999 ms is about 11.6 days, so in practice it never auto-hides. The
            // close policy lets only a tap inside it close it.
            tooltipDispatchBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap on Virtual Dispatch Center emoji")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltipDispatchBtn.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Triggers the first tooltip automatically. Posting defers the click until after onCreate
        // returns, giving the anchor a chance to be attached and laid out before the tooltip
        // measures its position.
        dispatchBtnView.post(() -> dispatchBtnView.performClick());

        // Tapping the emoji itself moves to the dispatcher screen and chains to the active-drivers
        // tooltip.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                drivers_list.setVisibility(View.GONE);
                add_driver_layout.setVisibility(View.GONE);
                // Posted rather than called directly so the newly visible dispatcher screen can
                // lay out before the tooltip anchors to active_drivers_view.
                active_drivers_view.post(() -> active_drivers_view.performClick());
            }
        });
        // Second tooltip step, anchored below the active drivers entry.
        active_drivers_view.setOnClickListener(v -> {

            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            tooltipActiveDrivers = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Open active drivers module")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltipActiveDrivers.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Tapping the active drivers card opens the driver list and queues the "add new driver"
        // tooltip.
        active_drivers_card.setOnClickListener(v -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            drivers_list.setVisibility(View.VISIBLE);
            add_driver_layout.setVisibility(View.GONE);
            add_view.post(() -> add_view.performClick());
        });
        // Third tooltip step; it is shown with TOP gravity, placing it above add_view.
        add_view.setOnClickListener(v -> {

            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            tooltipAddBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Click here to add new driver")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltipAddBtn.show(v, Tooltip.Gravity.TOP, true);

        });

        // Opens the add-driver screen with the form showing and the bottom bar hidden. The form
        // must be tapped before the save button appears.
        addBtn.setOnClickListener(v -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            drivers_list.setVisibility(View.GONE);
            add_driver_layout.setVisibility(View.VISIBLE);
            add_form_layout.setVisibility(View.VISIBLE);
            bottom_lauout.setVisibility(View.GONE);

            // Chains to the form tooltip once the form is visible.
            add_form_view.post(() -> add_form_view.performClick());
        });
        // Fourth tooltip step, pointing below the form area.
        add_form_view.setOnClickListener(v -> {


            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            tooltipAddFrom = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Fill driver required info")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltipAddFrom.show(v, Tooltip.Gravity.BOTTOM, true);

        });
        // Tapping the form stands in for filling it in: the form is hidden, the bottom bar with
        // the save button is revealed, and the final tooltip is queued.
        add_form_layout.setOnClickListener(v -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            drivers_list.setVisibility(View.GONE);
            add_driver_layout.setVisibility(View.VISIBLE);
            add_form_layout.setVisibility(View.GONE);
            bottom_lauout.setVisibility(View.VISIBLE);
            addBtn_view.post(() -> addBtn_view.performClick());
        });

        // Fifth tooltip step, placed above the save button area.
        addBtn_view.setOnClickListener(v -> {

            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            tooltipAddDriver = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Press Add driver to save driver information")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true)
                    .create();

            tooltipAddDriver.show(v, Tooltip.Gravity.TOP, true);

        });
        // Final step: clears any remaining tooltip so none floats over the dialog. No driver data
        // is read or stored here; the dialog always shows the same success text.
        addDriverBtn.setOnClickListener(v -> {

            if (tooltipDispatchBtn != null) {
                tooltipDispatchBtn.dismiss();
            }

            if (tooltipActiveDrivers != null) {
                tooltipActiveDrivers.dismiss();
            }

            if (tooltipAddBtn != null) {
                tooltipAddBtn.dismiss();
            }

            if (tooltipAddFrom != null) {
                tooltipAddFrom.dismiss();
            }

            if (tooltipAddDriver != null) {
                tooltipAddDriver.dismiss();
            }

            // Builds the dialog from a custom layout, so title, message and button are looked up
            // inside dialogView instead of being set through the builder.
            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewDriverWalkthrough.this);
            // Get the layout inflater
            LayoutInflater inflater = getLayoutInflater();

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View dialogView = inflater.inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);

            TextView message = (TextView) dialogView.findViewById(R.id.message);
            TextView title = (TextView) dialogView.findViewById(R.id.title);
            title.setText(getString(R.string.alert));
            message.setText("New driver has been added successfully.");

            Button ok_btn = (Button) dialogView.findViewById(R.id.ok_btn);

            // The dialog is created before the OK listener is attached so the lambda can capture
            // it and dismiss it.
            AlertDialog dialog = builder.create();

            // OK closes the dialog and then leaves the walkthrough through the normal back
            // navigation.
            ok_btn.setOnClickListener(v1 -> {
                dialog.dismiss();
                onBackPressed();
            });

            dialog.show();

            // Done after show, when the window is in use; the transparent background lets only the
            // custom layout's own drawing appear.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });

    }
    /**
     * A new policy is built for each tooltip. Taps inside close it; taps outside do not. With
     * consume false, the touch is not swallowed, so it can still reach the views underneath.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder()
                .inside(true)
                .outside(false)
                .consume(false)
                .build();
    }

    /**
     * Records this activity as the current one in the application object on every resume,
     * including when returning to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.setCurrentActivity(this);
    }
}
