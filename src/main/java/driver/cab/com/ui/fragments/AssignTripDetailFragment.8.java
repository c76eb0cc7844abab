package driver.cab.com.ui.fragments;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.AssignTripDetailActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;
import java.util.Calendar;
import java.util.HashMap;
import org.joda.time.DateTime;
import org.json.JSONObject;

// This file shows part of the AssignTripDetailFragment class. This part fills the trip
// detail screen from an assignment, for both break trips and regular jobs, and includes
// a helper that checks whether a time lies in the future. It uses these members declared elsewhere:
//   public void setTextMarkedAsReady(boolean z)
//   private void setType(String s)
public class AssignTripDetailFragment extends BaseFragment implements
        OnMapReadyCallback, RoutingListener, CancelDropResionDialog.CancelDropResionDialogClickListener,
        TodaysVehicleDialog.TodaysVehicleDialogClickListener,
        TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo,
        CancelResionDialog.CancelResionDialogClickListener, NavigationSelectionDialog.NavigationSelectionDialogClickListener,
        TripChecklistDialog.TripChecklistDialogClickListener {

    @BindView(R.id.trip_Id)
    FontTextView tripId;
    @BindView(R.id.date)
    FontTextView date;
    @BindView(R.id.name)
    FontTextView name;
    @BindView(R.id.phone)
    FontTextView phone;
    @BindView(R.id.smart_phone)
    FontTextView smartPhone;
    @BindView(R.id.note)
    FontTextView note;
    @BindView(R.id.distance)
    TextView distanceTV;
    @BindView(R.id.escorts_tv)
    TextView escortsTV;
    @BindView(R.id.losTV)
    TextView losTV;
    @BindView(R.id.amount_co_pay)
    FontTextView amountCoPay;
    @BindView(R.id.time)
    FontTextView appointmentTime;
    @BindView(R.id.date_edit)
    TextView dateEditTV;
    @BindView(R.id.date_edit_5)
    TextView aptDateEditTV;


    @BindView(R.id.okay)
    Button okay;
    @BindView(R.id.reassign)
    Button reassign;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.topbar)
    LinearLayout topbar;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.breakCupView)
    LinearLayout breakCupView;
    @BindView(R.id.pick_from)
    FontTextView pickFrom;
    @BindView(R.id.pick_from_edit)
    TextView pickFromEditTV;
    @BindView(R.id.drop_to)
    FontTextView dropTo;
    @BindView(R.id.drop_to_edit)
    TextView dropEditTV;
    @BindView(R.id.notes)
    EditText editNotes;
    @BindView(R.id.company_notes)
    EditText companyNotesET;
    @BindView(R.id.topfields)
    LinearLayout ratesLayout;
    @BindView(R.id.button_layout)
    RelativeLayout buttonLayout;
    @BindView(R.id.willCallActivate)
    LinearLayout willCallActivate;
    @BindView(R.id.confirm_layout)
    LinearLayout confirmLayout;

    @BindView(R.id.driver_rate)
    FontEditText driverRate;
    @BindView(R.id.broker_rate)
    FontEditText brokerRate;
    @BindView(R.id.broker_tv)
    FontTextView brokerTV;

    @BindView(R.id.suitRoomFloorLayout)
    LinearLayout suitRoomFloorLayout;

    @BindView(R.id.roomTxt)
    FontTextView roomTxt;
    @BindView(R.id.room)
    FontTextView room;
    @BindView(R.id.floorTxt)
    FontTextView floorTxt;
    @BindView(R.id.floor)
    FontTextView floor;
    @BindView(R.id.suiteTxt)
    FontTextView suiteTxt;
    @BindView(R.id.suite)
    FontTextView suite;

    @BindView(R.id.dropOfsuitRoomFloorLayout)
    LinearLayout dropOfsuitRoomFloorLayout;

    @BindView(R.id.dropOfroomTxt)
    FontTextView dropOfroomTxt;
    @BindView(R.id.dropOfroom)
    FontTextView dropOfroom;
    @BindView(R.id.dropOffloorTxt)
    FontTextView dropOffloorTxt;
    @BindView(R.id.dropOffloor)
    FontTextView dropOffloor;
    @BindView(R.id.dropOfsuiteTxt)
    FontTextView dropOfsuiteTxt;
    @BindView(R.id.dropOfsuite)
    FontTextView dropOfsuite;


    @BindView(R.id.contact_number_et)
    TextView contactNoEditTV;

    @BindView(R.id.items_container)
    LinearLayout itemsContainer;

    @BindView(R.id.associate_image_layout_card)
    CardView associateImageLayoutCard;

    @BindView(R.id.associateImage)
    ImageView associateImage;


    private boolean forcedAcceptTrips;

    private Progress mProgress;

    private CoPayDetailResponse.AssignDetail data;
    private User u;
    MenuItem editMenu, markReadyMenu;
    private boolean showDayStartOdometer;


    private HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Stores the assignment, then fills either the break layout or the job layout. Everything runs
     * inside one try, so an exception part-way stops the remaining steps and leaves the views that
     * were already set as they are.
     */
    private void setData(CoPayDetailResponse.AssignDetail data) {
        try {
            this.data = data;

            // For a break trip, markReadyMenu and editMenu must already exist. If they don't, the
            // outer catch ends the break setup at this point.
            if (data.isBreakTrip()) {
                markReadyMenu.setVisible(false);
                editMenu.setVisible(false);
                reassign.setVisibility(View.GONE);
                topbar.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                itemsContainer.setVisibility(View.GONE);
                breakCupView.setVisibility(View.VISIBLE);
                associateImageLayoutCard.setVisibility(View.GONE);
                showDayStartOdometer = false;


                // The generic break label is the fallback. It is replaced only when the priority
                // client has a non-empty display name.
                name.setText(getString(R.string.break_simple));

                if (this.data.getPriorityClient() != null &&
                        this.data.getPriorityClient().getDisplayName() != null &&
                        !this.data.getPriorityClient().getDisplayName().isEmpty()) {
                    name.setText(this.data.getPriorityClient().getDisplayName());
                }

                tripId.setText(getString(R.string._id) + " " + this.data.getTripId());


                // If the formatted schedule time contains any of the will-call markers, it is not
                // shown as is. Dispatchers see the will-call label. Other users see readySince
                // once the trip is ready for pickup, and the will-call label until then.
                try {
                    String dateString = DateUtils.standardFormat(this.data.getScheduleTime());
                    if (dateString.contains(Application_Constants.willCall2359) ||
                            dateString.contains(Application_Constants.willCall23_59) ||
                            dateString.contains(Application_Constants.willCall1159PM) ||
                            dateString.contains(Application_Constants.willCall1159pm) ||
                            dateString.contains(Application_Constants.willCall1159Pm)) {
                        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            dateString = getString(R.string.will_call);
                        } else {
                            if (this.data.isReadyForPickup()) {
                                dateString = DateUtils.standardFormat(this.data.getReadySince());
                            } else {
                                dateString = getString(R.string.will_call);
                            }
                        }
                    }

                    // The summary line shows the full start time but only the clock time of the
                    // end.
                    date.setText("From " + dateString + "  to  " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    dateEditTV.setText("Break Start: " + DateUtils.standardFormat(this.data.getScheduleTime()));
                    appointmentTime.setText("Break End: " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    aptDateEditTV.setText("Break End: " + DateUtils.standardFormat(this.data.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the summary line falls back to n/a. The other three date views keep
                    // whatever text they had before.
                    date.setText(getString(R.string.n_a));
                }


                ratesLayout.setVisibility(View.GONE);


                // TextUtils.isEmpty already treats null as empty, so null and "" both give the
                // no-instructions text.
                if (this.data.getCombineNotes() == null || TextUtils.isEmpty(this.data.getCombineNotes())) {
                    note.setText(getString(R.string.no_inst));
                } else {
                    note.setText(this.data.getCombineNotes());
                }

                companyNotesET.setText(this.data.getCompanyNotes());

                // The buttons show only when u's id equals the assigned driver's id. Any missing
                // piece on either side hides them.
                if (u != null && u.getId() != null && this.data != null && this.data.getDriver() != null && u.getId().equals(this.data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }


                if (forcedAcceptTrips) {
                    okay.setText(R.string.start_);
                    cancel.setText(R.string.reject);


                    // u is reloaded from UserData here and stays replaced for the rest of this
                    // call and afterwards.
                    u = UserData.getProfileInfo(getContext());
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.GONE);
                    }
                } else {
                    // In the break branch, a null job status throws. The outer catch then skips
                    // the notes reset and the title update below.
                    okay.setText(this.data.getJobStatus().equals("offered") ? R.string.accept : R.string.start_);
                    cancel.setText(this.data.getJobStatus().equals("offered") ? R.string.reject : R.string.cancel);
                }

                editNotes.setText("");
                cancel.setVisibility(View.GONE);


                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.break_details));
            } else {
                ((AssignTripDetailActivity) getActivity()).setTopTitle(getActivity().getResources().getString(R.string.job_details));
                topbar.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.VISIBLE);
                itemsContainer.setVisibility(View.VISIBLE);
                breakCupView.setVisibility(View.GONE);
                associateImageLayoutCard.setVisibility(View.GONE);


                // The image card shows only when the driver's company requires a trip-end image.
                // Picasso shows the placeholder while loading. A missing or empty URL shows the
                // no-image icon instead.
                if (u != null && u.getDriverCompany() != null && u.getDriverCompany().isTakeTripEndImage()) {
                    associateImageLayoutCard.setVisibility(View.VISIBLE);
                    if (this.data != null && this.data.getAssociateImage() != null && !this.data.getAssociateImage().isEmpty()) {
                        String url = this.data.getAssociateImage();
                        Picasso.get()
                                .load(url)
                                .placeholder(R.drawable.loading_placeholder2)
                                .into(associateImage);
                    } else {
                        associateImage.setImageResource(R.drawable.no_image_icon);
                    }
                }else {
                    associateImageLayoutCard.setVisibility(View.GONE);
                }


                // True for the listed company id or when the company enables checklist odometer.
                // Break trips always set this to false.
                showDayStartOdometer = u != null && u.getDriverCompany() != null &&
                        (u.getDriverCompany().getId().equals(Application_Constants.GREEN_MED_COMPANY_ID) || u.getDriverCompany().isCheckListOdometer());


                setTextMarkedAsReady(data.isReadyForPickup());

                // Same will-call rule as for breaks. Unlike the break branch, a failure here
                // leaves all four date views with their previous text.
                try {
                    String dateString = DateUtils.standardFormat(this.data.getScheduleTime());
                    if (dateString.contains(Application_Constants.willCall2359) ||
                            dateString.contains(Application_Constants.willCall23_59) ||
                            dateString.contains(Application_Constants.willCall1159PM) ||
                            dateString.contains(Application_Constants.willCall1159pm) ||
                            dateString.contains(Application_Constants.willCall1159Pm)) {
                        if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                            dateString = getString(R.string.will_call);
                        } else {
                            if (this.data.isReadyForPickup()) {
                                dateString = DateUtils.standardFormat(this.data.getReadySince());
                            } else {
                                dateString = getString(R.string.will_call);
                            }
                        }
                    }

                    date.setText(getString(R.string.pick_time) + ": " + dateString);
                    dateEditTV.setText(getString(R.string.pick_time) + ": " + DateUtils.standardFormat(this.data.getScheduleTime()));
                    appointmentTime.setText(getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(this.data.getAppointmentTime()));
                    aptDateEditTV.setText(getString(R.string.appointment_2) + " " + DateUtils.standardFormat(this.data.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reset to GONE first, so a view reused from earlier data does not keep showing
                // the banner.
                willCallActivate.setVisibility(View.GONE);
                if (this.data.isWillCallActivated()) {
                    willCallActivate.setVisibility(View.VISIBLE);
                }


                // Replaces the pickup line with a window ending at the schedule time. For example,
                // a 10:00 schedule with willCallActivationMis of 30 gives the formatted 9:30
                // date-time, then " - ", then the 10:00 clock time. Nothing changes when the
                // constant is 0 or less.
                if (this.data.isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                    try {
                        DateTime dt = DateUtils.getDateTimeObject(this.data.getScheduleTime());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dt.toDate());
                        calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                        String t = DateUtils.getParsedDateTimeString(new DateTime(calendar.getTime()).toDate());
                        t = t + " - " + DateUtils.standardFormatJustTime(this.data.getScheduleTime());
                        date.setText(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (this.data.isConfirmed()) {
                    confirmLayout.setVisibility(View.GONE);
                } else {
                    confirmLayout.setVisibility(View.GONE);
                }


                // An empty or null driver rate leaves the field's previous text in place.
                try {
                    if (this.data.getSpecialRate() != null && !this.data.getSpecialRate().isEmpty()) {
                        driverRate.setText(this.data.getSpecialRate());
                    }
                    // The customer special rate wins over the pre special rate. The label switches
                    // so it names whichever rate is shown.
                    if (this.data.getCustomerSpecialRate() != null && !this.data.getCustomerSpecialRate().isEmpty()) {
                        brokerRate.setText(this.data.getCustomerSpecialRate());
                        brokerTV.setText(R.string.customer_rate);
                    } else if (this.data.getPreSpecialRate() != null && !this.data.getPreSpecialRate().isEmpty()) {
                        brokerRate.setText(this.data.getPreSpecialRate());
                        brokerTV.setText(R.string.broker_rate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    ratesLayout.setVisibility(View.GONE);
                } else {
                    ratesLayout.setVisibility(View.GONE);
                }

                // Null parts become "", and the two are joined with no separator. For example,
                // code "K7" and name "Client" show as "K7Client".
                String internalCode = "";
                String priorityClientName = "";
                if (this.data.getInternalCode() != null) {
                    internalCode = this.data.getInternalCode();
                }
                if (this.data.getPriorityClient() != null && this.data.getPriorityClient().getDisplayName() != null) {
                    priorityClientName = this.data.getPriorityClient().getDisplayName();
                }
                name.setText(internalCode + priorityClientName);

                // A null trip id leaves just the label followed by a space.
                String tripIdS = "";
                if (this.data.getTripId() != null) {
                    tripIdS = this.data.getTripId();
                }
                tripId.setText(getString(R.string.t_id) + " " + tripIdS);
                // Each address goes to both the display view and the edit view, so the two stay in
                // step.
                pickFrom.setText(this.data.getJobOriginAddress());
                pickFromEditTV.setText(this.data.getJobOriginAddress());
                dropTo.setText(this.data.getJobDestinationAddress());
                dropEditTV.setText(this.data.getJobDestinationAddress());


                // The extra-address row appears whenever the object exists, even if every part is
                // empty. Each part hides on its own when null or empty. Room and floor get a
                // trailing comma, and the suite, shown last, does not.
                if (this.data.getOriginAddressAdditional() != null) {
                    suitRoomFloorLayout.setVisibility(View.VISIBLE);


                    if (this.data.getOriginAddressAdditional().getRoom() != null && !this.data.getOriginAddressAdditional().getRoom().isEmpty()) {
                        roomTxt.setVisibility(View.VISIBLE);
                        room.setVisibility(View.VISIBLE);
                        room.setText(this.data.getOriginAddressAdditional().getRoom() + ",");
                    } else {
                        roomTxt.setVisibility(View.GONE);
                        room.setVisibility(View.GONE);
                    }

                    if (this.data.getOriginAddressAdditional().getFloor() != null && !this.data.getOriginAddressAdditional().getFloor().isEmpty()) {
                        floor.setVisibility(View.VISIBLE);
                        floorTxt.setVisibility(View.VISIBLE);
                        floor.setText(this.data.getOriginAddressAdditional().getFloor() + ",");
                    } else {
                        floor.setVisibility(View.GONE);
                        floorTxt.setVisibility(View.GONE);
                    }
                    if (this.data.getOriginAddressAdditional().getAptOrSuite() != null && !this.data.getOriginAddressAdditional().getAptOrSuite().isEmpty()) {
                        suite.setVisibility(View.VISIBLE);
                        suiteTxt.setVisibility(View.VISIBLE);
                        suite.setText(this.data.getOriginAddressAdditional().getAptOrSuite());
                    } else {
                        suite.setVisibility(View.GONE);
                        suiteTxt.setVisibility(View.GONE);
                    }
                } else {
                    suitRoomFloorLayout.setVisibility(View.GONE);
                }


                // Same rules as the pickup extras, applied to the drop-off views.
                if (this.data.getDestinationAddressAdditional() != null) {
                    dropOfsuitRoomFloorLayout.setVisibility(View.VISIBLE);
                    if (this.data.getDestinationAddressAdditional().getRoom() != null && !this.data.getDestinationAddressAdditional().getRoom().isEmpty()) {
                        dropOfroomTxt.setVisibility(View.VISIBLE);
                        dropOfroom.setVisibility(View.VISIBLE);
                        dropOfroom.setText(this.data.getDestinationAddressAdditional().getRoom() + ",");
                    } else {
                        dropOfroomTxt.setVisibility(View.GONE);
                        dropOfroom.setVisibility(View.GONE);
                    }
                    if (this.data.getDestinationAddressAdditional().getFloor() != null && !this.data.getDestinationAddressAdditional().getFloor().isEmpty()) {
                        dropOffloor.setVisibility(View.VISIBLE);
                        dropOffloorTxt.setVisibility(View.VISIBLE);
                        dropOffloor.setText(this.data.getDestinationAddressAdditional().getFloor() + ",");
                    } else {
                        dropOffloor.setVisibility(View.GONE);
                        dropOffloorTxt.setVisibility(View.GONE);
                    }

                    if (this.data.getDestinationAddressAdditional().getAptOrSuite() != null && !this.data.getDestinationAddressAdditional().getAptOrSuite().isEmpty()) {
                        dropOfsuite.setVisibility(View.VISIBLE);
                        dropOfsuiteTxt.setVisibility(View.VISIBLE);
                        dropOfsuite.setText(this.data.getDestinationAddressAdditional().getAptOrSuite());
                    } else {
                        dropOfsuite.setVisibility(View.GONE);
                        dropOfsuiteTxt.setVisibility(View.GONE);
                    }
                } else {
                    dropOfsuitRoomFloorLayout.setVisibility(View.GONE);
                }

                // Zero or negative mileage shows the n/a text. Otherwise it shows two decimals in
                // the default locale, so 3.5 shows as "3.50" followed by the miles unit.
                if (this.data.getMilage() > 0) {
                    distanceTV.setText(String.format("%.2f", this.data.getMilage()) + " " + getString(R.string.mi));
                } else {
                    distanceTV.setText(getString(R.string.mil_n_a));
                }


                // Both the LOS key and the space-type key must be found. If either is missing,
                // losTV keeps its previous text.
                if (configObjectHashMap != null && configObjectHashMap.get(this.data.getLos()) != null && configObjectHashMap.get(this.data.getSpaceType()) != null) {
                    String losText = configObjectHashMap.get(this.data.getLos()).getTitle();
                    String spaceText = configObjectHashMap.get(this.data.getSpaceType()).getTitle();
                    losTV.setText(losText + " (" + spaceText + ")");
                }


                // The cell phone is preferred for smartPhone, with the contact number as fallback.
                // A null priority client throws here and leaves all three phone views unchanged.
                try {
                    if (this.data.getPriorityClient().getCellPhone() != null && !TextUtils.isEmpty(this.data.getPriorityClient().getCellPhone())) {
                        smartPhone.setText(this.data.getPriorityClient().getCellPhone());
                    } else {
                        smartPhone.setText(this.data.getPriorityClient().getContactNumber());
                    }
                    phone.setText(this.data.getPriorityClient().getContactNumber());
                    // Cleared first so that append does not add to the number from earlier data.
                    contactNoEditTV.setText("");
                    contactNoEditTV.append(this.data.getPriorityClient().getContactNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // If rounding or reading the co-pay fails, the label keeps its previous text.
                try {
                    String amountCopay = "Co-pay ( $" + Utils.roundTwoDigits(this.data.getCopay()) + " )";
                    amountCoPay.setText(amountCopay);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Company notes are shown only when combined notes exist. Otherwise they are
                // cleared along with the no-instructions text.
                if (this.data.getCombineNotes() == null || TextUtils.isEmpty(this.data.getCombineNotes())) {
                    note.setText(getString(R.string.no_inst));
                    companyNotesET.setText("");
                } else {
                    note.setText(this.data.getCombineNotes());
                    companyNotesET.setText(this.data.getCompanyNotes());
                }


                // Hidden when there are zero escorts, so no "0" count is ever shown.
                if (this.data.getNoOfEscorts() > 0) {
                    escortsTV.setVisibility(View.VISIBLE);
                    escortsTV.setText(getString(R.string.escorts) + " " + this.data.getNoOfEscorts());
                } else {
                    escortsTV.setVisibility(View.GONE);
                }

                setType(this.data.getTripRequirement());


                // Same driver-id match as for breaks decides whether the action buttons show.
                if (u != null && u.getId() != null && this.data != null && this.data.getDriver() != null && u.getId().equals(this.data.getDriver().getId())) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonLayout.setVisibility(View.GONE);
                }


                // Forced-accept trips always offer Start and Reject. The reject button stays
                // visible only for dispatchers, based on the profile reloaded just below.
                if (forcedAcceptTrips) {
                    okay.setText(R.string.start_);
                    cancel.setText(R.string.reject);


                    u = UserData.getProfileInfo(getContext());
                    if (u != null && u.getProfileRole() != null && u.getProfileRole().equalsIgnoreCase("dispatcher")) {
                        cancel.setVisibility(View.VISIBLE);
                    } else {
                        cancel.setVisibility(View.GONE);
                    }
                } else {
                    // A null job status falls back to Start and Cancel instead of throwing.
                    if (this.data.getJobStatus() != null) {
                        okay.setText(this.data.getJobStatus().equals("offered") ? R.string.accept : R.string.start_);
                        cancel.setText(this.data.getJobStatus().equals("offered") ? R.string.reject : R.string.cancel);
                    } else {
                        okay.setText(R.string.start_);
                        cancel.setText(R.string.cancel);
                    }
                }


                // The condition reads as forcedAcceptTrips || (status not null && status is
                // "accepted"). Either one triggers a refresh of the assigned jobs.
                if (forcedAcceptTrips || this.data.getJobStatus() != null && this.data.getJobStatus().equalsIgnoreCase("accepted")) {
                    // When the fragment is detached, this returns early, which also skips clearing
                    // editNotes below.
                    if (getActivity() == null) {
                        return;
                    }


                    // Dismissing before showing keeps a single progress dialog on screen when this
                    // runs again. mProgress must be non-null at this point.
                    mProgress.dismiss();
                    mProgress.show();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        boolean b = WebIO.getInstance().emit("getAssignedJobs", jsonObject);
                        // A false result from emit, or an exception, closes the dialog at once.
                        // Otherwise it stays open after this method returns.
                        if (!b) {
                            mProgress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgress.dismiss();
                    }
                }
                editNotes.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses an ISO date-time and returns true only when it lies strictly after the current
     * instant, so a time equal to now gives false. Input that cannot be parsed throws to the
     * caller.
     */
    private boolean showBtn(String dateString) throws Exception {
        DateTime futureDate = DateUtils.parseIso(dateString);
        return futureDate.isAfterNow();
    }
}
