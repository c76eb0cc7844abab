/*
 * Runs a scripted, tooltip-guided tour of creating a trip inside one activity whose three screens
 * (main, dispatcher and form) are swapped by visibility. Each step pairs an overlay view with a
 * field or button. The overlay's click handler dismisses all open tooltips and shows one tooltip
 * anchored to itself. The field or button's click handler fills fixed demo text, reveals the next
 * field and posts a click on the next overlay. Control moves as a chain: onCreate posts the first
 * overlay click, and each user tap on the highlighted view triggers the next step. The thirteen
 * Tooltip fields are the only state shared between steps, and the final button opens a
 * confirmation dialog that leaves the tour.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
 * Every view field below is bound by ButterKnife in onCreate, so none of them may be read before
 * ButterKnife.bind runs. All click handlers that touch them are registered after that call.
 */
public class CreateNEMTTripWalkthrough extends CommonActivity {
    /**
     * Tapping this image is the user action that ends the first step by swapping the main screen
     * for the dispatcher screen. It is separate from dispatchBtnView, which only anchors the
     * tooltip.
     */
    @BindView(R.id.dispatch_btn1)
    ImageView dispatchBtn;

    /**
     * Overlay for the first step. Its click handler is fired programmatically from onCreate and
     * shows the tooltip that points the user at dispatchBtn.
     */
    @BindView(R.id.dispatch_btn_view)
    View dispatchBtnView;

    /**
     * Each form field uses three views. A label ending in _tv is recolored when the field is
     * reached. A value TextView is revealed and, when tapped, filled with demo text. An overlay
     * ending in _view anchors the step's tooltip. Here vehicle_tv is the label for vehicle_type.
     */
    @BindView(R.id.vehicle_tv)
    TextView vehicle_tv;

    @BindView(R.id.pickup_time_tv)
    TextView pickup_time_tv;

    @BindView(R.id.appt_time_tv)
    TextView appt_time_tv;

    @BindView(R.id.pick_add_tv)
    TextView pick_add_tv;

    @BindView(R.id.des_address_tv)
    TextView des_address_tv;

    @BindView(R.id.company_type_tv)
    TextView company_type_tv;

    @BindView(R.id.company_type)
    TextView company_type;

    @BindView(R.id.name_tv)
    TextView name_tv;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.leg_id_tv)
    TextView leg_id_tv;

    @BindView(R.id.leg_id)
    TextView leg_id;

    @BindView(R.id.contact_tv)
    TextView contact_tv;

    @BindView(R.id.contact)
    TextView contact;

    @BindView(R.id.pick_address)
    TextView pick_address;

    @BindView(R.id.des_address)
    TextView des_address;

    @BindView(R.id.vehicle_type)
    TextView vehicle_type;

    @BindView(R.id.pickup_time)
    TextView pickup_time;

    @BindView(R.id.appt_time)
    TextView appt_time;

    /**
     * Notes value. Unlike the other fields it has no label bound here, so its step only changes
     * visibility and does not recolor anything.
     */
    @BindView(R.id.notes_et)
    TextView notes_et;

    /**
     * Overlay for the last tooltip, reached once the notes are filled. Tapping create_trip, not
     * this view, finishes the tour.
     */
    @BindView(R.id.create_btn_view)
    View create_btn_view;

    /**
     * The three screens of the tour. The handlers keep exactly one of mainView, dispatcher_view
     * and form_view visible, switching at onCreate, at the dispatchBtn tap and at the
     * create_nemt_trip tap.
     */
    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @BindView(R.id.dispatcher_view)
    RelativeLayout dispatcher_view;

    @BindView(R.id.form_view)
    RelativeLayout form_view;

    /**
     * Button on the dispatcher screen. Its tap opens the form screen and starts the field-by-field
     * steps.
     */
    @BindView(R.id.create_nemt_trip)
    FontButton create_nemt_trip;

    /**
     * Overlay anchoring the tooltip for create_nemt_trip. It is clicked programmatically once the
     * dispatcher screen appears.
     */
    @BindView(R.id.create_nemt_trip_view)
    View create_nemt_trip_view;

    /**
     * Set visible only when the notes value is tapped, which is the step just before the final
     * tooltip.
     */
    @BindView(R.id.button_layout)
    LinearLayout button_layout;

    @BindView(R.id.scrollView1)
    ScrollView scrollView1;

    /**
     * Scrolled only in the drop-off step, to the bottom edge of pick_address as measured in that
     * view's parent.
     */
    @BindView(R.id.scrollView2)
    ScrollView scrollView2;

    @BindView(R.id.appt_time_view)
    View appt_time_view;

    @BindView(R.id.pickup_time_view)
    View pickup_time_view;

    @BindView(R.id.vehicle_type_view)
    View vehicle_type_view;

    @BindView(R.id.leg_id_view)
    View leg_id_view;

    @BindView(R.id.contact_view)
    View contact_view;

    @BindView(R.id.pick_address_view)
    View pick_address_view;

    @BindView(R.id.des_address_view)
    View des_address_view;

    @BindView(R.id.company_type_view)
    View company_type_view;

    @BindView(R.id.name_view)
    View name_view;

    @BindView(R.id.notes_et_view)
    View notes_et_view;

    /**
     * Final button of the tour. Its tap closes every tooltip and shows the confirmation dialog.
     */
    @BindView(R.id.create_trip)
    FontButton create_trip;

    /**
     * One tooltip per step. Each field stays null until its own overlay handler first runs, and is
     * replaced by a new tooltip every time that handler runs again.
     */
    private Tooltip tooltipDispatchBtn, tooltipCreateNemtTrip, tooltip_create_trip,
            tooltip_notes_et, tooltip_appt_time, tooltip_pickup_time, tooltip_vehicle_type,
            tooltip_des_address, tooltip_pick_address, tooltip_contact, tooltip_leg_id,
            tooltip_name, tooltip_company_type;

    /**
     * Loaded once in onCreate and passed to every tooltip builder, so all steps share one font.
     */
    Typeface typeface;

    /**
     * Read once in onCreate. Only widthPixels is used, to cap the width of every tooltip.
     */
    DisplayMetrics metrics;

    /**
     * Sets up the whole tour: binds views, loads the shared tooltip resources, shows the main
     * screen, registers every step's handlers and then queues the first step. Every later step is
     * driven by clicks, real or posted, on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because binding looks the ids up in this inflated
        // layout.
        setContentView(R.layout.tooltip_tour_create_nemt_trip);
        // Phones are locked to portrait. Tablets keep whatever orientation the device requests.
        if (!Utils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ButterKnife.bind(this);
        // Captured after binding and before any handler can run, because every tooltip builder
        // divides widthPixels.
        metrics = getResources().getDisplayMetrics();

        // createFromAsset throws if the font asset is missing, which would make onCreate fail
        // before any handler is registered.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Each "_view" overlay shows the tooltip for its step; tapping the field fills demo data
        // and advances the tour to the next step.
        mainView.setVisibility(View.VISIBLE);
        // Only the main screen shows at start. The dispatcher and form screens stay hidden until
        // their triggering taps.
        dispatcher_view.setVisibility(View.GONE);
        form_view.setVisibility(View.GONE);
        // Step one. Like every overlay handler below, it first dismisses all thirteen tooltips,
        // each behind a null check because a field is null until its step has run. As a result
        // only one tooltip is ever on screen, and re-running a step replaces its tooltip instead
        // of stacking a copy.
        dispatchBtnView.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            // These builder settings repeat in every step. The tooltip is anchored to the tapped
            // overlay with zero offset, shows an arrow and is capped at half the screen width (for
            // example, a 1080-pixel-wide display gives a maximum of 540). It also uses the close
            // policy from getClosePolicy.
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Tap on Virtual Dispatch Center emoji")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            // Kept in its field so later steps can dismiss it. Tapping dispatchBtn does not
            // dismiss it; the next overlay handler's sweep does.
            tooltipDispatchBtn = tooltip.create();
            // Shown below the overlay view it is anchored to.
            tooltipDispatchBtn.show(v, Tooltip.Gravity.BOTTOM, true);
        });
        // post defers the click until the view is attached to the window, which the tooltip needs
        // for its anchor. A direct performClick here would run before the activity is on screen.
        dispatchBtnView.post(() -> {
            dispatchBtnView.performClick();
        });
        // The user's answer to step one. It swaps to the dispatcher screen and queues step two,
        // but leaves tooltipDispatchBtn open for the posted create_nemt_trip_view click to
        // dismiss.
        dispatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setVisibility(View.GONE);
                dispatcher_view.setVisibility(View.VISIBLE);
                form_view.setVisibility(View.GONE);
                // Posted so the click runs after this handler returns and the dispatcher screen
                // has been made visible, rather than nested inside this click.
                create_nemt_trip_view.post(() -> {
                    create_nemt_trip_view.performClick();
                });
            }
        });
        // Step two: points at create_nemt_trip. It is reached only from the dispatchBtn tap, and
        // its tooltip stays until company_type_view's handler dismisses it.
        create_nemt_trip_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            // The text differs per step. Every other builder setting matches step one, so a style
            // change has to be made in every handler.
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Press Create NEMT Trip button in the bottom of the screen")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltipCreateNemtTrip = tooltip.create();
            tooltipCreateNemtTrip.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // The user's answer to step two. It switches to the form and reveals the broker value
        // before the posted click shows that field's tooltip.
        create_nemt_trip.setOnClickListener(v -> {
            mainView.setVisibility(View.GONE);
            dispatcher_view.setVisibility(View.GONE);
            form_view.setVisibility(View.VISIBLE);
            // Recoloring the label marks the field as current. Each later field step does the same
            // for its own label, except notes.
            company_type_tv.setTextColor(getResources().getColor(R.color.text_color));
            company_type.setVisibility(View.VISIBLE);
            // Posted so the broker tooltip anchors after this handler has finished changing
            // visibility.
            company_type_view.post(() -> {
                company_type_view.performClick();
            });
        });
        // Broker step. It is reached from the create_nemt_trip tap, and its tooltip waits for a
        // tap on company_type.
        company_type_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            System.out.println("==click1==");
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Choose broker of the trip")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_company_type = tooltip.create();
            tooltip_company_type.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Unlike the later value handlers, this one dismisses tooltip_company_type itself and
        // without a null check. It relies on company_type_view having already run, which the chain
        // arranges by revealing company_type in the same handler that posts that click.
        company_type.setOnClickListener(v -> {
            tooltip_company_type.dismiss();
            // Fixed demo text; nothing entered by the user is read anywhere in the tour.
            company_type.setText("Access2Care");
            name_tv.setTextColor(getResources().getColor(R.color.text_color));
            name.setVisibility(View.VISIBLE);
            tooltip_company_type.dismiss();
            // Queues the member-name step. By the time it runs, the broker tooltip is already
            // gone.
            name_view.post(() -> {
                name_view.performClick();
            });
        });

        // Member-name step. It is reached from the company_type tap, and its tooltip waits for a
        // tap on name.
        name_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            // Anchored to name_view, so the overlay's position in the layout decides where this
            // tooltip appears.
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter member name")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_name = tooltip.create();
            tooltip_name.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Value handlers from here on share one shape: set demo text, recolor the next label,
        // reveal the next value and post the next overlay click. They do not dismiss the current
        // tooltip; the next overlay handler's sweep removes it.
        name.setOnClickListener(v -> {
            name.setText("John Smith");
            leg_id_tv.setTextColor(getResources().getColor(R.color.text_color));
            leg_id.setVisibility(View.VISIBLE);
            leg_id_view.post(() -> {
                leg_id_view.performClick();
            });
        });

        // Trip-id step. It is reached from the name tap, and its tooltip waits for a tap on
        // leg_id.
        leg_id_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter trip ID")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_leg_id = tooltip.create();
            tooltip_leg_id.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the trip id and reveals the contact value before queuing the contact step.
        leg_id.setOnClickListener(v -> {
            leg_id.setText("380245-A");
            contact_tv.setTextColor(getResources().getColor(R.color.text_color));
            contact.setVisibility(View.VISIBLE);
            contact_view.post(() -> {
                contact_view.performClick();
            });
        });

        // Contact step. It is reached from the leg_id tap, and its tooltip waits for a tap on
        // contact.
        contact_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter member contact no")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_contact = tooltip.create();
            tooltip_contact.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the contact value and reveals pick_address, handing over to the pickup step.
        contact.setOnClickListener(v -> {
            contact.setText("+1941234567");
            pick_add_tv.setTextColor(getResources().getColor(R.color.text_color));
            pick_address.setVisibility(View.VISIBLE);
            pick_address_view.post(() -> {
                pick_address_view.performClick();
            });
        });

        // Pickup step. It is reached from the contact tap, and its tooltip waits for a tap on
        // pick_address.
        pick_address_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter pickup address")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_pick_address = tooltip.create();
            tooltip_pick_address.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the pickup value and reveals des_address. The drop-off step it posts is the only
        // one that scrolls.
        pick_address.setOnClickListener(v -> {
            pick_address.setText("12 Sample Road, Springfield 10000");
            des_address_tv.setTextColor(getResources().getColor(R.color.text_color));
            des_address.setVisibility(View.VISIBLE);
            des_address_view.post(() -> {
                des_address_view.performClick();
            });
        });

        // Drop-off step. It is reached from the pick_address tap, and is the only overlay handler
        // that moves the form before showing its tooltip.
        des_address_view.setOnClickListener(v -> {
            // Posted, so the smooth scroll starts after this handler has shown the tooltip below.
            // The target Y is the bottom edge of pick_address, as that view's getBottom reports
            // it.
            scrollView2.post(() -> {
                scrollView2.smoothScrollTo(0, pick_address.getBottom());
            });
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter drop-off address")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_des_address = tooltip.create();
            tooltip_des_address.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the drop-off value with the same demo text as pickup and reveals vehicle_type.
        des_address.setOnClickListener(v -> {
            des_address.setText("12 Sample Road, Springfield 10000");
            vehicle_tv.setTextColor(getResources().getColor(R.color.text_color));
            vehicle_type.setVisibility(View.VISIBLE);
            vehicle_type_view.post(() -> {
                vehicle_type_view.performClick();
            });
        });

        // Vehicle step. It is reached from the des_address tap, and its tooltip waits for a tap on
        // vehicle_type.
        vehicle_type_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Choose vehicle/MOT")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_vehicle_type = tooltip.create();
            tooltip_vehicle_type.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the vehicle value, then reveals the pickup-time value and queues its step.
        vehicle_type.setOnClickListener(v -> {
            vehicle_type.setText("WAV");
            pickup_time_tv.setTextColor(getResources().getColor(R.color.text_color));
            pickup_time.setVisibility(View.VISIBLE);
            pickup_time_view.post(() -> {
                pickup_time_view.performClick();
            });

        });

        // Pickup-time step. It is reached from the vehicle_type tap, and its tooltip waits for a
        // tap on pickup_time.
        pickup_time_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Schedule pickup time")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_pickup_time = tooltip.create();
            tooltip_pickup_time.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills a fixed time string; no date or time parsing happens anywhere in the tour.
        pickup_time.setOnClickListener(v -> {
            pickup_time.setText("10/05/2018 06:30 AM");
            appt_time_tv.setTextColor(getResources().getColor(R.color.text_color));
            appt_time.setVisibility(View.VISIBLE);
            appt_time_view.post(() -> {
                appt_time_view.performClick();
            });
        });

        // Appointment-time step. It is reached from the pickup_time tap, and its tooltip waits for
        // a tap on appt_time.
        appt_time_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter appointment time")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_appt_time = tooltip.create();
            tooltip_appt_time.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the appointment value and hands over to the notes step.
        appt_time.setOnClickListener(v -> {
            appt_time.setText("10/05/2018 07:30 AM");
            // No label is recolored here, because notes_et has no label bound; only its visibility
            // changes.
            notes_et.setVisibility(View.VISIBLE);
            notes_et_view.post(() -> {
                notes_et_view.performClick();
            });

        });

        // Notes step. It is reached from the appt_time tap, and its tooltip waits for a tap on
        // notes_et.
        notes_et_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter additional notes if required")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_notes_et = tooltip.create();
            tooltip_notes_et.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Fills the notes and reveals button_layout before posting the final overlay click, so the
        // final step's views are visible when its tooltip anchors.
        notes_et.setOnClickListener(v -> {
            notes_et.setText("Please bring wheel chair");
            button_layout.setVisibility(View.VISIBLE);
            create_btn_view.post(() -> {
                create_btn_view.performClick();
            });
        });


        // Final tooltip step. It is reached from the notes_et tap and waits for a tap on
        // create_trip.
        create_btn_view.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            Tooltip.Builder tooltip = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Click here to make trip live now")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels / 2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999L)
                    .overlay(true);
            tooltip_create_trip = tooltip.create();
            tooltip_create_trip.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Ends the tour. Its sweep closes every tooltip, including the one pointing at this
        // button, before the dialog opens so that no tooltip is left above the dialog.
        create_trip.setOnClickListener(v -> {
            if (tooltipDispatchBtn != null)
                tooltipDispatchBtn.dismiss();
            if (tooltipCreateNemtTrip != null)
                tooltipCreateNemtTrip.dismiss();
            if (tooltip_company_type != null)
                tooltip_company_type.dismiss();
            if (tooltip_name != null)
                tooltip_name.dismiss();
            if (tooltip_leg_id != null)
                tooltip_leg_id.dismiss();
            if (tooltip_contact != null)
                tooltip_contact.dismiss();
            if (tooltip_pick_address != null)
                tooltip_pick_address.dismiss();
            if (tooltip_des_address != null)
                tooltip_des_address.dismiss();
            if (tooltip_vehicle_type != null)
                tooltip_vehicle_type.dismiss();
            if (tooltip_pickup_time != null)
                tooltip_pickup_time.dismiss();
            if (tooltip_appt_time != null)
                tooltip_appt_time.dismiss();
            if (tooltip_notes_et != null)
                tooltip_notes_et.dismiss();
            if (tooltip_create_trip != null)
                tooltip_create_trip.dismiss();
            // Builds a custom dialog from dialog_layout. The title and message are set here, and
            // the layout's own OK button replaces the builder's buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateNEMTTripWalkthrough.this);
            // Inflated with a null parent because the dialog, not the activity's hierarchy, will
            // host the view.
            View view1 = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(view1);
            TextView message = (TextView) view1.findViewById(R.id.message);
            TextView titleTxt = (TextView) view1.findViewById(R.id.title);
            titleTxt.setText(getString(R.string.alert));
            message.setText("Trip has been created");
            Button LoginBtn = (Button) view1.findViewById(R.id.ok_btn);
            // Created before the OK listener is set so the listener can capture it and dismiss it.
            final AlertDialog alertDialog = builder.create();
            // Dismisses the dialog first, then calls onBackPressed as a Back press would, which is
            // the only exit path the tour provides.
            LoginBtn.setOnClickListener(v1 -> {
                alertDialog.dismiss();
                onBackPressed();
            });
            // The window exists only once the dialog has been created, and the background is
            // replaced right after showing, so the layout's own background is drawn instead of the
            // dialog's default frame.
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });
    }

    /**
     * Close policy shared by every tooltip. It is built fresh on each call, so steps do not share
     * a policy object.
     */
    private ClosePolicy getClosePolicy() {
        ClosePolicy.Builder builder = new ClosePolicy.Builder();
        // inside(true) lets a tap on the tooltip close it. outside(false) keeps taps elsewhere
        // from closing it. consume(false) lets the touch continue to the views underneath, so the
        // highlighted field still receives the tap that advances the tour.
        return builder.inside(true).outside(false).consume(false).build();
    }

    /**
     * Runs each time the activity returns to the foreground, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with MyApplication as the current one on every resume.
        MyApplication.setCurrentActivity(this);
    }
}
