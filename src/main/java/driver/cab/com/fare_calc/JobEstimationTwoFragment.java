/*
 * Displays a supplied fare estimate for a three-leg job (current point to pickup, pickup to
 * destination, destination back to current) and lets the user switch between a single-leg view and
 * an all-legs view before continuing. onCreate reads the ServerFareCalculation argument and the
 * fare parameters, onCreateView binds the views and font sizes, and onViewCreated fills the labels
 * through setData and changeView. The isBaseToBase flag is shared state: changeView flips it,
 * setData reads it to choose which totals to show, and the click handlers copy the highlighted
 * tab's label into the calculation's type before handing it to the host activity's next screen.
 * Leg cards open a chooser dialog that launches an external navigation app at that leg's
 * coordinates.
 */
package driver.cab.com.fare_calc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;

import driver.cab.com.R;
import driver.cab.com.communication.SetToolBarTitle;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.dialog.NavigationSelectionDialog;
import driver.cab.com.ui.fragments.BaseFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Description: Shows the fare estimate of a job, per leg and in total.
 */

public class JobEstimationTwoFragment extends BaseFragment implements NavigationSelectionDialog.NavigationSelectionDialogClickListener {

    /**
     * Fragment class name, passed to the host's toolbar callback in onResume.
     */
    public static final String TAG = JobEstimationTwoFragment.class.getName();

    @BindView(R.id.time_one)
    FontTextView time_one;
    @BindView(R.id.time_two)
    FontTextView time_two;
    @BindView(R.id.time_three)
    FontTextView time_three;
    @BindView(R.id.mile_one)
    FontTextView mile_one;
    @BindView(R.id.mile_two)
    FontTextView mile_two;
    @BindView(R.id.mile_three)
    FontTextView mile_three;
    @BindView(R.id.pickup_address_two)
    FontTextView pickupAddressTwo;
    @BindView(R.id.des_address_two)
    FontTextView desAddressTwo;
    @BindView(R.id.current_address_two)
    FontTextView currentAddressTwo;

    @BindView(R.id.pickup_time_tv)
    FontTextView pickup_time_tv;
    @BindView(R.id.estimated_fare_txt)
    FontTextView estimated_fare_txt;
    @BindView(R.id.miles_tv)
    FontTextView miles_tv;
    @BindView(R.id.total)
    FontTextView total;
    @BindView(R.id.miles)
    FontTextView miles;
    @BindView(R.id.job_type)
    FontTextView job_type;
    @BindView(R.id.total_fare_two)
    FontTextView totalFareEstimation;
    @BindView(R.id.estimated_txt)
    FontTextView estimated_txt;
    @BindView(R.id.minus)
    FontTextView minus;
    @BindView(R.id.hr)
    FontTextView hr;
    @BindView(R.id.pickTime)
    FontTextView pickTimeTextView;
    @BindView(R.id.continue_btn)
    FontButton continue_btn;
    @BindView(R.id.make_trip)
    FontButton make_trip;
    @BindView(R.id.start_job)
    FontButton start_job;


    @BindView(R.id.save_job)
    FontButton save_job;
    @BindView(R.id.buttonsLayout)
    LinearLayout buttonsLayout;
    @BindView(R.id.proceedLayout)
    RelativeLayout proceedLayout;
    @BindView(R.id.left_tab)
    FontTextView left_tab;

    @BindView(R.id.right_tab)
    FontTextView right_tab;

    @BindView(R.id.leg_one)
    CardView leg_one;

    @BindView(R.id.leg_two)
    CardView leg_two;

    @BindView(R.id.leg_three)
    CardView leg_three;

    @BindView(R.id.fare_card)
    CardView fareCard;

    @BindView(R.id.both_container)
    LinearLayout bothContainer;

    @BindView(R.id.miles_card)
    CardView milesCard;

    @BindView(R.id.mins_card)
    CardView minsCard;

    @BindView(R.id.single_fare)
    LinearLayout singleFare;

    @BindView(R.id.tab_layout)
    LinearLayout tab_layout;


    @BindView(R.id.pickup_address)
    FontTextView pickupAddress;

    @BindView(R.id.des_address)
    FontTextView desAddress;

    @BindView(R.id.current_address)
    FontTextView currentAddress;

    @BindView(R.id.name)
    FontTextView nameLag;

    @BindView(R.id.pickupTimeLayout)
    LinearLayout pickupTimeLayout;
    //----------------Private State----------------
    private boolean isBaseToBase = false;
    /**
     * Becomes true after the first onViewCreated; on a later view recreation it makes
     * onViewCreated invert isBaseToBase first, so the toggle inside changeView restores the
     * previously chosen mode instead of switching it.
     */
    private boolean isModeShown = false;
    /**
     * Pickup time as a Joda DateTime string; onViewCreated sets it to the current time when empty,
     * the picker listener overwrites it, and the continue and save handlers copy it into the
     * calculation.
     */
    private String dateTime = "";
    /**
     * Milliseconds per minute, used to place default pickup times 15 minutes ahead: now + 60000 *
     * 15 = now + 900000 ms.
     */
    private long ONE_MINUTE_IN_MILLIS = 60000;

    /**
     * Twice the current-to-pickup leg time in minutes, written by getDateTimeFromLeg.
     */
    private double legTime;
    /**
     * Fare rates from UserData, used in setData for the dry-mile part of the all-legs total; when
     * null, setData falls back to the server's total rate.
     */
    private FareParameters fareParameters;

    //----------------Transfer Data--------------
    ServerFareCalculation serverFareCalculation;

    /**
     * Passed to setData from changeView as isSet; onViewCreated sets it true, so every later
     * redraw also rewrites the pick-time label from dateTime.
     */
    boolean isShowTime = false;

    //---------------- callbacks ----------------------
    SetToolBarTitle mCallback;


    /**
     * Empty public constructor that the framework needs to recreate the fragment; all job data
     * arrives through getArguments.
     */
    public JobEstimationTwoFragment() {
    }

    /**
     * Loads the job data and the fare parameters before any view exists, because setData needs
     * both when onViewCreated runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must pass a ServerFareCalculation under DriverFareCalculaterActivity.PARCELABLE_DATA_ONE. Every later step
        // dereferences it and its leg, total and address beans without null checks.
        serverFareCalculation =
                getArguments().getParcelable(DriverFareCalculaterActivity.PARCELABLE_DATA_ONE);

        // Generic fare parameters are loaded first; if the calculation has a getLos value, the
        // parameters stored under that object's id replace them, so the id-specific set wins
        // whenever it is present.
        fareParameters = UserData.getJobParameters(Objects.requireNonNull(requireActivity()),"fareparameters_values");

        if (serverFareCalculation != null && serverFareCalculation.getLos() != null) {
            fareParameters = UserData.getJobParameters(Objects.requireNonNull(requireActivity()), serverFareCalculation.getLos().getId());
        }
    }

    /**
     * Sets the buttons by role and job name, fills every label and applies the initial view mode;
     * it relies on onCreateView having already bound the views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        make_trip.setVisibility(View.GONE);

        // The create-trip button appears only when the saved profile role equals "dispatcher",
        // ignoring case; a missing user or role keeps it hidden.
        User user = UserData.getProfileInfo(requireContext());
        if(user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")){
            make_trip.setVisibility(View.VISIBLE);
        }

        //-------- hide picktime textview -----
        pickupTimeLayout.setVisibility(View.GONE);

        // A first display defaults the pickup time to now; a value kept from an earlier view of
        // this fragment is left as it is.
        if(TextUtils.isEmpty(dateTime)){
            dateTime = DateTime.now().toString();
        }

        // Sets a global flag that makes onResume keep the pick-time field disabled and sends
        // setNotificationandSaveInDataBase straight to its success path.
        Application_Constants.alarmSavedInDB = true;

        // the pick time is always disabled
        pickTimeTextView.setEnabled(false);
        pickTimeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        isShowTime = true;

        // ----------data set ----------------------
        setData(dateTime, true);

        // A job without a name is treated as new and the button reads proceed further; a named job
        // reads view details.
        if (serverFareCalculation.getName() == null || serverFareCalculation.getName().length() == 0) {
            continue_btn.setText(R.string.proceed_further);
        } else {
            continue_btn.setText(R.string.view_details);
        }

        // New jobs show the start and save button row; named jobs show only the proceed layout.
        if (serverFareCalculation.getName() == null || serverFareCalculation.getName().length() == 0) {
            buttonsLayout.setVisibility(View.VISIBLE);
            proceedLayout.setVisibility(View.GONE);
        }else{
            buttonsLayout.setVisibility(View.GONE);
            proceedLayout.setVisibility(View.VISIBLE);
        }

        // First display: isModeShown is false, isBaseToBase stays false and changeView flips it to
        // true, the single-leg view. On a recreated view with isBaseToBase true, it is first
        // inverted to false and changeView flips it back to true, so the mode survives.
        if (isModeShown) {
            isBaseToBase = !isBaseToBase;
        }
        isModeShown = true;
        changeView();
    }

    // get date time from time leg one and three.........
    private DateTime getDateTimeFromLeg() {
        // Leg times are treated as minutes. Example: a current-to-pickup time of 12.5 gives
        // legTime 25, and the cast yields now plus 25 minutes; a fraction such as 25.8 is cut down
        // to 25.
        legTime = serverFareCalculation.getCurrentToSource().getTotalTime() * 2;
        return DateTime.now().plusMinutes((int) legTime);
    }

    //--------------- initilise and set data ------------------------------
    private void setData(String mDateTime, boolean isSet) {
        // Writes every leg label and then the summary cards; isSet controls only whether the
        // pick-time label is rewritten from mDateTime.
        if (isSet) {
            pickTimeTextView.setText(DateUtils.changeDateFormateForTextView(mDateTime));
        }

        // Leg times are rounded up to whole minutes, and 60 or more switches to hour format.
        // Example: 59.2 rounds to 60, becomes 3600 seconds and shows 1 Hr 0 Mins, while 45.1 shows
        // 46 Mins.
        int t1m = (int) Math.ceil(serverFareCalculation.getCurrentToSource().getTotalTime());
        if (t1m > 59) {
            time_one.setText(getConvertTime(t1m * 60));
        } else {
            String min = t1m + " Mins";
            time_one.setText(min);
        }
        int t2m = (int) Math.ceil(serverFareCalculation.getSourceToDestination().getTotalTime());
        if (t2m > 59) {
            time_two.setText(getConvertTime(t2m * 60));
        } else {
            String min = t2m + " Mins";
            time_two.setText(min);
        }
        int t3m = (int) Math.ceil(serverFareCalculation.getDestinationToCurrent().getTotalTime());
        if (t3m > 59) {
            time_three.setText(getConvertTime(t3m * 60));
        } else {
            String min = t3m + " Mins";
            time_three.setText(min);
        }

        // Leg miles pass through Utils.roundTwoDigits and get a Miles suffix.
        String m01 = String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getCurrentToSource().getTotalMiles()) + " Miles");
        mile_one.setText(m01);
        String m02 = String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getSourceToDestination().getTotalMiles()) + " Miles");
        mile_two.setText(m02);
        String m03 = String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getDestinationToCurrent().getTotalMiles()) + " Miles");
        mile_three.setText(m03);

        // Each address is written both to the summary view and to the leg-card view, so the two
        // layouts match whichever mode is visible.
        currentAddress.setText(serverFareCalculation.getJobCurrentBean().getAddress());
        currentAddressTwo.setText(serverFareCalculation.getJobCurrentBean().getAddress());
        pickupAddress.setText(serverFareCalculation.getPickUpBean().getAddress());
        pickupAddressTwo.setText(serverFareCalculation.getPickUpBean().getAddress());
        desAddress.setText(serverFareCalculation.getDestinationBean().getAddress());
        desAddressTwo.setText(serverFareCalculation.getDestinationBean().getAddress());

        // base to base shows only the pickup to destination leg
        if (isBaseToBase) {
            // In single-leg mode the summary total, the fare estimate, the miles and the time all
            // come from the pickup-to-destination leg only.
            String tt = String.valueOf("$" + Utils.roundTwoDigits(serverFareCalculation.getSourceToDestination().getTotaltRate()));
            total.setText(tt);
            totalFareEstimation.setText(tt);
            String m = String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getSourceToDestination().getTotalMiles()));
            miles.setText(m);
            int totalTimem = (int) Math.ceil(serverFareCalculation.getSourceToDestination().getTotalTime());
            if (totalTimem > 59) {
                convertTime(totalTimem * 60);
            } else {
                String min = totalTimem + "";
                hr.setText(min);
                minus.setText("Mins");
            }
        } else {

            // All-legs mode: the summary total charges the two unloaded legs at getPerDryMile and
            // adds the loaded leg's server rate. Example: 3 and 2 dry miles at 1.5 plus a rate of
            // 20 gives 7.5 + 20 = 27.5. The local variable shadows the total field, hence
            // this.total below.
            if(fareParameters != null){
                double total = serverFareCalculation.getCurrentToSource().getTotalMiles() * fareParameters.getPerDryMile() +
                        serverFareCalculation.getDestinationToCurrent().getTotalMiles() * fareParameters.getPerDryMile()
                        + serverFareCalculation.getSourceToDestination().getTotaltRate();
                String tt = "$" + Utils.roundTwoDigits(total);
                this.total.setText(tt);
            }else{
                String tt = "$" + Utils.roundTwoDigits(serverFareCalculation.getTotal().getTotaltRate());
                total.setText(tt);
            }

            // The fare estimate card always shows the server's total rate, so it can differ from
            // the summary total computed above; miles and time also come from the server total.
            String tt = "$" + Utils.roundTwoDigits(serverFareCalculation.getTotal().getTotaltRate());
            totalFareEstimation.setText(tt);
            String m = String.valueOf(Utils.roundTwoDigits(serverFareCalculation.getTotal().getTotalMiles()));
            miles.setText(m);
            // Same one-hour threshold as the legs, but convertTime splits the value across the hr
            // and minus views; under an hour, hr holds the number and minus the word Mins.
            int totalTimem = (int) Math.ceil(serverFareCalculation.getTotal().getTotalTime());
            if (totalTimem > 59) {
                convertTime(totalTimem * 60);
            } else {
                String min = totalTimem + "";
                hr.setText(min);
                minus.setText("Mins");
            }

        }
    }


    //-----------------get time ----------
    private String getConvertTime(int timeInSeconds) {
        // Turns seconds into an hours-and-minutes label, dropping leftover seconds. Example: 4500
        // s is 75 minutes, giving 1 Hr 15 Mins. Callers pass whole minutes times 60, so no seconds
        // are lost from them.
        int totalMinutes;
        int minutes;
        totalMinutes = timeInSeconds / 60;
        minutes = totalMinutes % 60;
        String minVal = minutes + " Mins";
        String hrVal = totalMinutes / 60 + " Hr";
        return hrVal + " " + minVal;
    }

    /**
     * Same arithmetic as getConvertTime, but writes the hour part into hr and the minute part into
     * minus instead of returning a string; 7260 s gives 2 Hr and 1 Mins.
     */
    private void convertTime(int timeInSeconds) {
        int totalMinutes;
        int minutes;
        totalMinutes = timeInSeconds / 60;
        minutes = totalMinutes % 60;
        String m = totalMinutes / 60 + " Hr";
        hr.setText(m);
        String min = minutes + " Mins";
        minus.setText(min);
    }


    /**
     * Inflates the fare layout and binds the views, then applies the font sizes from Utils: body
     * size for buttons, addresses and leg values, header size for the headline values, and caption
     * size for their unit labels. The binding here is what lets onViewCreated and every later
     * method use the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_display_fare, container, false);
        ButterKnife.bind(this, view);

        continue_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        start_job.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        save_job.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        make_trip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickup_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        estimated_fare_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentAddressTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mile_three.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        desAddressTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mile_two.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickupAddressTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        pickupAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        time_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        mile_one.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        left_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        right_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        currentAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        job_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        nameLag.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        miles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        total.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());
        hr.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getHeaderFontSize());


        miles_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        estimated_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        minus.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

        return view;
    }

    /**
     * Clicklistener view
     */
    @OnClick({
            R.id.continue_btn,
            R.id.start_job,
            R.id.tab_layout,
            R.id.save_job,
            R.id.pickTime,
            R.id.make_trip,
            R.id.leg_one,
            R.id.leg_three,
            R.id.leg_two
    })
    public void onViewClicked(View view) {
        // Routes each bound view click. The continue and save branches copy the highlighted tab's
        // label and the pickup time into the calculation and then hand it to the host activity;
        // the unchecked cast means the host has to be a DriverFareCalculaterActivity.
        switch (view.getId()) {
            case R.id.make_trip:
                ActivityUtils.startCreateNEMTTripActivity(requireActivity(),serverFareCalculation);
                break;
            case R.id.tab_layout:
                // The segmented control acts as a single toggle: any tap on it flips between the
                // single-leg and all-legs views.
                changeView();
                break;
            case R.id.continue_btn:
                if (!TextUtils.isEmpty(dateTime)) {
                    // When isBaseToBase is false the right tab is highlighted, so its label
                    // becomes the type; otherwise the left tab's label is used.
                    if (!isBaseToBase) {
                        serverFareCalculation.setType(right_tab.getText().toString());
                    } else {
                        serverFareCalculation.setType(left_tab.getText().toString());
                    }

                    serverFareCalculation.setPickUpTime(dateTime);
                    // Unnamed jobs go on to the next estimation step; named jobs open their
                    // details.
                    if (serverFareCalculation.getName() == null || serverFareCalculation.getName().length() == 0) {
                        ((DriverFareCalculaterActivity)requireActivity()).replaceJobEstimationThreeFragment(serverFareCalculation);
                    } else {
                        ((DriverFareCalculaterActivity)requireActivity()).replaceDetailsFragment(serverFareCalculation);
                    }
                } else {
                    showAlert(getString(R.string.please_select_pickup_time), false);
                }

                break;
            case R.id.start_job:
                // Starting a job only opens navigation to the pickup point, after making sure a
                // pickup time is stored.
                if(TextUtils.isEmpty(dateTime)){
                    dateTime = DateTime.now().toString();
                }
                saveAndStart(false);
                break;
            case R.id.save_job:

                // With no pickup time, the save path picks a time 15 minutes ahead, so the
                // following empty check passes.
                if(TextUtils.isEmpty(dateTime)){
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    Date now1 = new Date(nowTime + ONE_MINUTE_IN_MILLIS * 15);
                    dateTime = new DateTime(now1).toString();
                }

                if (!TextUtils.isEmpty(dateTime)) {
                    if (!isBaseToBase) {
                        serverFareCalculation.setType(right_tab.getText().toString());
                    } else {
                        serverFareCalculation.setType(left_tab.getText().toString());
                    }
                    serverFareCalculation.setPickUpTime(dateTime);
                    if (serverFareCalculation.getName() == null || serverFareCalculation.getName().isEmpty()) {
                        ((DriverFareCalculaterActivity)requireActivity()).replaceJobEstimationThreeFragment(serverFareCalculation);
                    } else {
                        ((DriverFareCalculaterActivity)requireActivity()).replaceDetailsFragment(serverFareCalculation);
                    }
                } else {
                    showAlert(getString(R.string.please_select_pickup_time), false);
                }
                break;
            case R.id.pickTime:
                // The picker opens 15 minutes ahead and cannot go earlier than the current moment;
                // the chosen value arrives through listener.
                long nowTime = Calendar.getInstance().getTimeInMillis();
                Date now = new Date(nowTime + ONE_MINUTE_IN_MILLIS * 15);
                new SlideDateTimePicker.Builder(requireActivity().getSupportFragmentManager())
                        .setListener(listener)
                        .setInitialDate(now)
                        .setMinDate(new Date())
                        .setIsShowTimePicker(true)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .build()
                        .show();
                break;
            case R.id.leg_one:
                // Each leg card navigates to where that leg ends: leg one to the pickup, leg two
                // to the destination, leg three back to the job's current point. Index 0 of
                // getCoords is passed as latitude and index 1 as longitude.
                showNavigationSelectionDialog(serverFareCalculation.getPickUpBean().getCoords().get(0),
                        serverFareCalculation.getPickUpBean().getCoords().get(1));
                break;
            case R.id.leg_two:
                showNavigationSelectionDialog(serverFareCalculation.getDestinationBean().getCoords().get(0),
                        serverFareCalculation.getDestinationBean().getCoords().get(1));
                break;
            case R.id.leg_three:
                showNavigationSelectionDialog(serverFareCalculation.getJobCurrentBean().getCoords().get(0),
                        serverFareCalculation.getJobCurrentBean().getCoords().get(1));
                break;
        }
    }


    /**
     * @param latitude  - detination coords
     * @param longitudr - detination coords
     */
    private void showNavigationSelectionDialog(double latitude, double longitudr) {
        // Shows the chooser dialog with this fragment as its listener, so the user's choice comes
        // back through onGMapClick, onSygicClick, onWazeClick or onCancelButtonClick below.
        NavigationSelectionDialog.newInstance(this, latitude, longitudr)
                .show(Objects.requireNonNull(requireActivity()).getSupportFragmentManager(), "navi_dialog");
    }

    /**
     * NavigationSelectionDialog: on cacel button click callback listener close the dialog.
     */
    @Override
    public void onCancelButtonClick(DialogFragment dialog, View view) {
        // Closes the chooser without launching any navigation app.
        dialog.dismiss();
    }

    /**
     * NavigationSelectionDialog: google map click open the google map application.
     *
     * @param latitude  - detination coords
     * @param longitudr - detination coords
     */
    @Override
    public void onGMapClick(DialogFragment dialog, View view, double latitude, double longitudr) {
        dialog.dismiss();
        // Builds a Google Maps turn-by-turn URI in driving mode and pins the intent to the Maps
        // package; if no app handles it, the exception is logged and nothing opens.
        String geoLocationText = "google.navigation:q=" + latitude + "," + longitudr + "&mode=d";
        Intent lm = new Intent(Intent.ACTION_VIEW, Uri.parse(geoLocationText));
        lm.setPackage("com.google.android.apps.maps");
        try {
            requireActivity().startActivity(lm);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * NavigationSelectionDialog: sygic click open the sygic application.
     *
     * @param latitude  - detination coords
     * @param longituder - detination coords
     */
    @Override
    public void onSygicClick(DialogFragment dialog, View view, double latitude, double longituder) {
        dialog.dismiss();
        // This URI scheme takes longitude before latitude, the reverse of the order used for the
        // other two apps.
        String geoLocationText = "com.sygic.aura://coordinate|" + longituder + "|" + latitude + "|show";
        Intent lm = new Intent(Intent.ACTION_VIEW, Uri.parse(geoLocationText));
        requireActivity().startActivity(lm);
    }

    /**
     * NavigationSelectionDialog: waze click open the waze application.
     *
     * @param latitude  - detination coords
     * @param longituder - detination coords
     */
    @Override
    public void onWazeClick(DialogFragment dialog, View view, double latitude, double longituder) {
        dialog.dismiss();
        // Waze receives latitude,longitude and is asked to start navigating at once; if no app
        // handles it, the exception is logged and ignored.
        String geoLocationText = "waze://?ll=" + latitude + "," + longituder + "&navigate=yes";
        Intent lm = new Intent(Intent.ACTION_VIEW, Uri.parse(geoLocationText));
        try {
            requireActivity().startActivity(lm);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable confirmation dialog: both buttons save the job, but only the OK button also
     * schedules the reminder alarm, because only it passes true as isBack.
     */
    private void showAlert() {
        Builder aleartBuilder = new Builder(Objects.requireNonNull(requireActivity()));
        View customView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        aleartBuilder.setView(customView);
        TextView body = customView.findViewById(R.id.message);
        TextView title = customView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        body.setText(getString(R.string.set_alarm));
        Button okBtn = customView.findViewById(R.id.ok_btn);
        Button cancelBtn = customView.findViewById(R.id.cancel_btn);
        final AlertDialog alertDialog = aleartBuilder.create();
        alertDialog.setCancelable(false);

        /*cancel button click*/
        cancelBtn.setOnClickListener(view -> {
            setNotificationandSaveInDataBase(false);
            alertDialog.dismiss();
        });

        /*ok button click*/
        okBtn.setOnClickListener(v -> {
            setNotificationandSaveInDataBase(true);
            alertDialog.dismiss();
        });
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    //--------------- open navigation to the pickup location ---------------------
    private void saveAndStart(boolean isStorePickup) {
        // Opens the navigation chooser for the pickup coordinates, the same target as the leg one
        // card.
        showNavigationSelectionDialog(serverFareCalculation.getPickUpBean().getCoords().get(0),
                serverFareCalculation.getPickUpBean().getCoords().get(1));
    }

    //--------------- set notification and save data in database --------
    private void setNotificationandSaveInDataBase(boolean isBack) {
        // When the global flag is false, fills the calculation with the company id, the
        // highlighted tab type, the pickup time and a new alarm id from the current time in
        // milliseconds, may schedule a reminder, and stores the calculation as JSON in SQLite
        // keyed by user and alarm id. When the flag is true it reports success directly, which
        // pops the fragment.
        if (!Application_Constants.alarmSavedInDB) {
            serverFareCalculation.setUserId(UserData.getUser(getContext()).getDriverCompany().getId());
            if (!isBaseToBase) {
                serverFareCalculation.setType(right_tab.getText().toString());
            } else {
                serverFareCalculation.setType(left_tab.getText().toString());
            }
            serverFareCalculation.setPickUpTime(dateTime);
            serverFareCalculation.setAlarmId(DateTime.now().getMillis());
            DateTime trip = DateUtils.convertStringDateTimeToDateTime(dateTime);
            // The reminder normally fires 30 minutes before the trip.
            DateTime alarmTime = trip.minusMinutes(30);

            // A pickup time already in the past only shows an alert; nothing is scheduled or
            // saved.
            if (trip.isBeforeNow()) {
                showDialog(getString(R.string.you_can_not_set_pass_date));
            } else {
                if (isBack) {
                    // If the 30-minute mark has passed, the reminder moves to 10 minutes before.
                    // Example: at 10:00 with a 10:20 trip, 9:50 is past, so the alarm is set for
                    // 10:10 with a lead of 10.
                    if (alarmTime.isBeforeNow()) {
                        DateTime newAlarm = trip.minusMinutes(10);
                        Utils.setAlarm(getContext(), serverFareCalculation, 10, newAlarm);
                    } else {
                        Utils.setAlarm(getContext(), serverFareCalculation, 30, alarmTime);
                    }
                }

                // The handler is fetched before addCalculationCard is called; its return value is
                // not kept.
                SQLiteDatabaseHandler.getHandler(getContext());
                boolean isAdded = SQLiteDatabaseHandler.addCalculationCard(
                        getContext(),
                        serverFareCalculation.getUserId(),              // userId....
                        String.valueOf(serverFareCalculation.getAlarmId()),        // alarmId
                        (new Gson()).toJson(serverFareCalculation, ServerFareCalculation.class)
                );
                if (isAdded) {
                    showMessageAndChangeScreen(getString(R.string.data_successfully_inserted));
                } else {
                    showMessageAndChangeScreen(getString(R.string.data_inserted_problem));
                }
            }
        } else {
            showMessageAndChangeScreen(getString(R.string.data_successfully_inserted));
        }
    }

    //------------------ ----------
    private void showMessageAndChangeScreen(String msg) {
        // Success is recognised by comparing the text with the success string: only then is the
        // fragment popped; any other message appears as a short toast and the screen stays.
        if (msg.equals(getString(R.string.data_successfully_inserted))) {
            Utils.popupFragment(this);
        } else {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ToggleLayoutView
     */
    private void changeView() {
        // Flips isBaseToBase and rebuilds the layout. Going to false shows all three legs and the
        // miles, minutes and fare cards, labelled Leg B; going to true hides legs one and three
        // and those cards, shows the single fare block and labels it Leg A. The segment background
        // and white text move to the highlighted tab, then setData redraws the totals for the new
        // mode.
        if (isBaseToBase) {
            isBaseToBase = false;
            nameLag.setText("Leg B");
            leg_one.setVisibility(View.VISIBLE);
            leg_three.setVisibility(View.VISIBLE);
            bothContainer.setVisibility(View.VISIBLE);
            milesCard.setVisibility(View.VISIBLE);
            singleFare.setVisibility(View.GONE);
            minsCard.setVisibility(View.VISIBLE);
            fareCard.setVisibility(View.VISIBLE);
            tab_layout.setBackgroundResource(R.drawable.segment_control_right);
            right_tab.setText(getString(R.string.base_to_base));
            left_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            left_tab.setText(getString(R.string.loaded_miles));
            right_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            setData(dateTime, isShowTime);
        } else {
            isBaseToBase = true;
            nameLag.setText("Leg A");
            leg_one.setVisibility(View.GONE);
            leg_three.setVisibility(View.GONE);
            bothContainer.setVisibility(View.VISIBLE);
            singleFare.setVisibility(View.VISIBLE);
            milesCard.setVisibility(View.GONE);
            minsCard.setVisibility(View.GONE);
            fareCard.setVisibility(View.GONE);
            tab_layout.setBackgroundResource(R.drawable.segment_control_left);
            left_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            left_tab.setText(getString(R.string.loaded_miles));
            right_tab.setText(getString(R.string.base_to_base));
            right_tab.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            setData(dateTime, isShowTime);
        }
    }

    //---------------- pick time select ----------------
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        // Stores the chosen date as a Joda DateTime string and updates the label; cancelling
        // leaves the previous pickup time in place.
        @Override
        public void onDateTimeSet(Date date) {
            dateTime = DateUtils.ConvertDateToDateTime(date).toString();
            pickTimeTextView.setText(DateUtils.changeDateFormateForTextView(dateTime));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    //----------------- show alert -----------
    private void showDialog(String bodyStr) {
        // Plain alert whose single OK button only dismisses it; used for the past-date warning.
        Builder builder1 = new Builder(Objects.requireNonNull(requireActivity()));
        View customView1 = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder1.setView(customView1);
        TextView body = customView1.findViewById(R.id.message);
        TextView title = customView1.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        body.setText(bodyStr);
        Button okBtn = customView1.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog1 = builder1.create();
        okBtn.setOnClickListener(v -> alertDialog1.dismiss());

        Objects.requireNonNull(alertDialog1.getWindow()).setBackgroundDrawableResource(R.color.transparent);
        alertDialog1.show();
    }


    /**
     * change action bar tittle
     */
    @Override
    public void onResume() {
        // Each time the screen returns, the toolbar title and action bar are reset and the
        // calendar and settings controls are hidden.
        super.onResume();
        if (mCallback != null) {
            mCallback.SetToolBarTitle(TAG);
        }
        ((DriverFareCalculaterActivity)requireActivity()).setActionBarTitle(FontUtils.getStyledTitle(Objects.requireNonNull(requireActivity()),
                getString(R.string.job_fare_estimate), Fonts.helviteca.getName()));

        //--------- hide calendar and settings buttons ---------
        ((DriverFareCalculaterActivity)requireActivity()).setClenderVisiblity(false);
        ((DriverFareCalculaterActivity)requireActivity()).setSetting(false);

        //------------- pick time is enabled only when no alarm is saved and no pickup time is set
        if (Application_Constants.alarmSavedInDB) {
            pickTimeTextView.setEnabled(false);
        } else {
            // If a pickup time already exists, the field is left in the state it already has,
            // which onViewCreated set to disabled.
            if (serverFareCalculation.getPickUpTime() == null) {
                pickTimeTextView.setEnabled(true);
            }
        }
    }


    /**
     * Captures the host as the toolbar-title callback; a host that does not implement
     * SetToolBarTitle fails here with a ClassCastException instead of later.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This makes sure that the host activity has implemented the callback interface
        // If not, it throws an exception
        try {
            mCallback = (SetToolBarTitle) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    //----------------- show alert -----------
    private void showAlert(String bodyStr, boolean isCencel) {
        // Alert with a centred message and a single OK button that only dismisses; the background
        // is made transparent after show.
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View customView1 = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder1.setView(customView1);
        TextView body = customView1.findViewById(R.id.message);
        TextView title = customView1.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        body.setText(bodyStr);
        body.setGravity(Gravity.CENTER);
        Button okBtn = customView1.findViewById(R.id.ok_btn);
        final androidx.appcompat.app.AlertDialog alertDialog1 = builder1.create();
        okBtn.setOnClickListener(v -> alertDialog1.dismiss());
        alertDialog1.show();

        Objects.requireNonNull(alertDialog1.getWindow()).setBackgroundDrawableResource(R.color.transparent);
    }
}
