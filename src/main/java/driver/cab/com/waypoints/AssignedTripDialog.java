/*
 * Shows a dialog describing one assigned trip job, with buttons that hand the user's choice back
 * to the caller. newInstance puts the job, list position and activity straight onto the fragment
 * and stores the click listener in a static field. onCreate then loads the driver profile and the
 * company list. onCreateView inflates and binds the layout, and setViews fills every bound view
 * from the job, the profile and the company list. The close, accept and reject buttons all report
 * to that one static listener with the dialog and the position, and the listener tells them apart
 * by the view it receives.
 */
package driver.cab.com.waypoints;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The layout comes from R.layout.dialog_assigned_trip, and ButterKnife binds the fields below in
 * onCreateView, so they are null before that call.
 */
public class AssignedTripDialog  extends DialogFragment implements View.OnClickListener {
    private View fragmentView;
    private List<CompaniesNameList>companyNameList;
    @BindView(R.id.circle_to) ImageView circle_to;
    @BindView(R.id.close_btn) ImageView close_btn;
    @BindView(R.id.accept) FontButton acceptBtn;
    @BindView(R.id.reject) FontButton rejectBtn;
    @BindView(R.id.header) TextView name;
    @BindView(R.id.status) TextView tripID;
    @BindView(R.id.drop_date) FontTextView dropDate;
    @BindView(R.id.timestamp) RelativeTimeTextView timeStamp;
    @BindView(R.id.pick_from) FontTextView pickFrom;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.vip) ImageView vipMark;
    @BindView(R.id.wav_mark) ImageView wavMark;
    @BindView(R.id.is_corporate) ImageView is_corporate;
    @BindView(R.id.confirmed_mark) ImageView confirmedMark;
    @BindView(R.id.pick_date) FontTextView pickDate;
   @BindView(R.id.drop_to) FontTextView dropTo;
    @BindView(R.id.appointment_date) FontTextView appointmentDate;
    @BindView(R.id.main_header) RelativeLayout mainHeader;
    @BindView(R.id.l3) LinearLayout l1_3;
    @BindView(R.id.l4) LinearLayout l1_4;
    @BindView(R.id.l2) LinearLayout l1_2;
    @BindView(R.id.has_notes) LinearLayout hasNotes;
    @BindView(R.id.has_escorts) LinearLayout hasEscorts;
    @BindView(R.id.forward_btn) LinearLayout forwardBtn;
    @BindView(R.id.line) ImageView line;
    @BindView(R.id.distance) TextView distance;
    @BindView(R.id.fetch_driver_time) LinearLayout fetchDriverTime;
    @BindView(R.id.driver_time_tv) TextView driverTimeTV;
    @BindView(R.id.company_name) TextView companyNameTV;
    @BindView(R.id.escorts_tv) TextView escortsTV;
    @BindView(R.id.fetch_time_progress) ProgressBar fetchTimeProgress;
    private Activity myActivity;
    User me;
    /**
     * When true, the buttons always read start and cancel, whatever the job status is.
     */
    private boolean forcedAcceptTrips=false;
    private String driverRole;
    private AssignListItems.AssignsJob assignsJob;
    /**
     * Index handed back unchanged in every click so the caller can find this job in its own list.
     */
    private int position;

    public static interface AssignedTripDialogClickListener{
        void onAssignedTripDialogButtonClick(DialogFragment dialog, Activity myActivity, View view, int position);
    }
    /**
     * Static and shared by every instance, so each newInstance call replaces the listener used by
     * any dialog still open; it is not saved with the fragment's state.
     */
    static AssignedTripDialogClickListener myListener;
    /**
     * The job, position and activity are set as plain fields, not as fragment arguments, so they
     * exist only on the instance built here and not on one the system recreates.
     */
    public static AssignedTripDialog newInstance(AssignedTripDialogClickListener l, Activity myActivity, AssignListItems.AssignsJob assignsJob, int position) {
        AssignedTripDialog f = new AssignedTripDialog();
        myListener=l;
        f.myActivity=myActivity;
        f.assignsJob=assignsJob;
        f.position=position;

        return f;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the activity given to newInstance with the one the fragment is attached to, so
        // strings and colours resolve against the live activity.
        myActivity=activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.customDialogUpDown;
        setStyle(style, theme);
        // Expects a stored profile with a driver company, since both are dereferenced on the next
        // lines without a null check.
        me = UserData.getProfileInfo(myActivity);
        companyNameList= MyApplication.getCompanyNameList();
        driverRole = me.getProfileRole();
        forcedAcceptTrips=me.getDriverCompany().isForcedAcceptTrips();
        // Recreated by the system (rotation, process restore): the job and position newInstance
        // gave are gone and the static listener is the old screen's or none, so the dialog closes.
        if (assignsJob == null) dismiss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.dialog_assigned_trip, container, false);
        ButterKnife.bind(this, fragmentView);
        // Clears the window background so that only the layout's own background shows around the
        // dialog.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Needs assignsJob to be set, because setViews reads it from its first line on.
        setViews();
        close_btn.setOnClickListener(this);
        return fragmentView;
    }

    private void setViews() {
        // The corporate badge shows only when the job type matches the string "cooperate",
        // ignoring case.
        if (assignsJob.getJobType().equalsIgnoreCase("cooperate")) is_corporate.setVisibility(View.VISIBLE);
        else is_corporate.setVisibility(View.GONE);
        // Internal code and client display name are joined with no separator between them.
        name.setText(assignsJob.getInternalCode() + assignsJob.getPriorityClient().getDisplayName());
        tripID.setText(assignsJob.getTripId());

        // If parsing a time throws inside this block, the remaining steps are skipped, so pickDate
        // keeps its layout text while pickFrom has already been set.
        try {
            String orignAddress = assignsJob.getJobOriginAddress();
            pickFrom.setText(orignAddress);
            // A ready job counts the time since readySince, and any other job counts against
            // scheduleTime.
            if (assignsJob.isReadyForPickup())
                handleDate(assignsJob.isReadyForPickup(), tv1, timeStamp, assignsJob.getReadySince());
            else
                handleDate(false, tv1, timeStamp, assignsJob.getScheduleTime());

            String scheduleTime = DateUtils.standardFormat(assignsJob.getScheduleTime());
            // A "will call" trip is stored with a placeholder time near midnight
            if (scheduleTime.contains(Application_Constants.willCall1159pm) || scheduleTime.contains(Application_Constants.willCall1159PM) || scheduleTime.contains                      (Application_Constants.willCall1159Pm) || scheduleTime.contains(Application_Constants.willCall2359) || scheduleTime.contains(Application_Constants.willCall23_59)) {
                // Dispatchers always see the will-call label for these times; other roles see the
                // ready-since time once the job is ready, and the will-call label until then.
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    scheduleTime = myActivity.getString(R.string.will_call);
                } else {
                    if (assignsJob.isReadyForPickup())
                        scheduleTime = DateUtils.standardFormat(assignsJob.getReadySince());
                    else
                        scheduleTime = myActivity.getString(R.string.will_call);
                }
            }
            pickDate.setText(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the escorts row only for a positive count, for example "Escorts 2" when the string
        // resource reads Escorts.
        if(assignsJob.getNoOfEscorts()>0) {
            hasEscorts.setVisibility(View.VISIBLE);
            escortsTV.setText(myActivity.getString(R.string.escorts)+" "+assignsJob.getNoOfEscorts());
        }
        else hasEscorts.setVisibility(View.GONE);
        // Hidden by default; only a matching trip requirement below shows it, so urgent trips
        // never show it.
        wavMark.setVisibility(View.GONE);
        String companyNameString="";
        // Looks up the title whose value equals the job's company type, ignoring case; the loop
        // does not stop early, so the last match wins, and the string stays empty when nothing
        // matches.
        if(companyNameList!=null&& companyNameList.size()>0){
            for (int i = 0; i< companyNameList.size(); i++){
                if (assignsJob.getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) companyNameString=companyNameList.get(i).getTitle();
            }
        }
        // Non-urgent trips show the appointment and distance rows and the drop-off address; urgent
        // trips show the client's phone number in their place.
        if(!assignsJob.isUrgentTrip()){
            l1_3.setVisibility(View.VISIBLE);
            l1_4.setVisibility(View.VISIBLE);
            String handicap = "";
            if (assignsJob.getTripRequirement() != null && assignsJob.getTripRequirement().length() > 0) {
                // Wheelchair codes match whole values ignoring case, "Stretcher" matches as a
                // case-sensitive substring, and "SUV" counts only for the two named funding-source
                // titles.
                if (assignsJob.getTripRequirement().equalsIgnoreCase("W") || (assignsJob.getTripRequirement().equalsIgnoreCase("WAV")) ||
                        (assignsJob.getTripRequirement().equalsIgnoreCase("Wheelchair"))) {
                    wavMark.setVisibility(View.VISIBLE);
                    wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                }else if(assignsJob.getTripRequirement().contains("Stretcher")){
                    wavMark.setVisibility(View.VISIBLE);
                    wavMark.setImageResource(R.drawable.bls_water_mark);
                }else if(assignsJob.getTripRequirement().contains("SUV")&&
                        ((companyNameString.equals("Logisticare")|| companyNameString.equals("Modivcare")))){
                    wavMark.setVisibility(View.VISIBLE);
                    wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                }
                else wavMark.setVisibility(View.GONE);
                // Builds the distance text, for example requirement "WAV" with a mileage of 3.5
                // gives "WAV, 3.50" followed by the mi string; with no positive mileage the
                // not-available string is used instead.
                handicap = assignsJob.getTripRequirement();
                if (assignsJob.getMilage() > 0.0) {
                    // String.format follows the device's default locale, so the decimal separator
                    // can differ from a dot.
                    handicap = handicap + ", " + String.format("%.2f", assignsJob.getMilage()) + " " + myActivity.getString(R.string.mi);
                } else
                    handicap = handicap + ", " + myActivity.getString(R.string.mil_n_a);
            } else {
                if (assignsJob.getMilage() > 0.0) {
                    handicap = String.format("%.2f", assignsJob.getMilage()) + " " + myActivity.getString(R.string.mi);
                } else
                    handicap = myActivity.getString(R.string.mil_n_a);
            }
            distance.setText(handicap);
            try {
                // Shows only the clock part of the appointment time; if parsing fails, the view
                // keeps its previous text.
                String appointmentDateString = myActivity.getString(R.string.appointment_) + " " + DateUtils.standardFormatJustTime(assignsJob.getAppointmentTime());
                appointmentDate.setText(appointmentDateString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            line.setVisibility(View.VISIBLE);
            circle_to.setImageResource(R.drawable.svg_do_v2);
            // setMargins takes raw pixel values, so these 16s are not scaled by screen density.
            setMargins(l1_2, 16, 0, 0, 0);
            dropTo.setText(assignsJob.getJobDestinationAddress());
            name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else {
            l1_3.setVisibility(View.GONE);
            l1_4.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
            circle_to.setImageResource(R.drawable.call);
            setMargins(l1_2, 16, 16, 0, 0);
            name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
            dropTo.setText(assignsJob.getPriorityClient().getContactNumber());
        }
        // Header colour order: a ready job is green first, then a schedule time that is not in the
        // future or cannot be parsed is red, and otherwise it is white.
        if (assignsJob.isReadyForPickup()) mainHeader.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.green_ready));
        else if (isExpire(assignsJob.getScheduleTime())) mainHeader.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.red_expire));
        else  mainHeader.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.white));
        // The forward button is hidden for every job this dialog shows.
        forwardBtn.setVisibility(View.GONE);
        // Accept and reject appear only for an offered job when forced acceptance is off; in every
        // other case the same two buttons read start and cancel, and the listener sees the same
        // view ids either way.
        if(!forcedAcceptTrips){
            if(assignsJob.getJobStatus().equalsIgnoreCase("offered")){
                acceptBtn.setText(myActivity.getString(R.string.accept));
                rejectBtn.setText(myActivity.getString(R.string.reject));
            }else {
                acceptBtn.setText(myActivity.getString(R.string.start));
                rejectBtn.setText(myActivity.getString(R.string.cancel));
            }
        }else {
            acceptBtn.setText(myActivity.getString(R.string.start));
            rejectBtn.setText(myActivity.getString(R.string.cancel));
        }
        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
        if (assignsJob.isVIP()) vipMark.setVisibility(View.VISIBLE);
        else vipMark.setVisibility(View.GONE);
        if(assignsJob.isConfirmed()) confirmedMark.setVisibility(View.VISIBLE);
        else confirmedMark.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the notes icon's space, so the row does not shift.
        if(assignsJob.getCombineNotes()!=null&& assignsJob.getCombineNotes().length()>0)
            hasNotes.setVisibility(View.VISIBLE);
        else hasNotes.setVisibility(View.INVISIBLE);
        // Label order: a company that hides the funding source shows nothing; a priority job, or a
        // job with no matched title that is not corporate, shows the dispatch-order string;
        // otherwise the looked-up title is shown.
        if(me!=null&&me.getDriverCompany()!=null&&me.getDriverCompany().isHideFundingSource())
            companyNameTV.setText("");
        else if((assignsJob.getJobType().equalsIgnoreCase("priority")||TextUtils.isEmpty(companyNameString))&&!assignsJob.getJobType().equalsIgnoreCase("cooperate")) {
            companyNameTV.setText(R.string.dispatch_order);
        } else {
            if(companyNameString.equals("American Logistics")){
               if(me!=null&&me.getDriverCompany()!=null&&me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
                   companyNameTV.setText("American Logistics");
               }else {
                   companyNameTV.setText(companyNameString);
               }
            } else if (companyNameString.equals("American Logistics") && assignsJob.getFileType() != null && !assignsJob.getFileType().isEmpty()) {
                companyNameTV.setText("American Logistics");
            } else if (companyNameString.equals("American Logistics")) {
                companyNameTV.setText("American Logistics");
            } else {
                companyNameTV.setText(companyNameString);
            }
        }

    }

    /**
     * Sets the caption and the relative time shown for the pickup clock. A ready job shows the
     * time elapsed since the due date in green, and an empty difference becomes "1" plus the
     * seconds string. A future due date shows the time left. Anything else shows the expired
     * string in red and clears the caption. Parse errors reach the caller.
     */
    private void handleDate(boolean readyForPickup, TextView tv1, RelativeTimeTextView realTimeTV, String dueDateStr) throws Exception {
        DateTime dueDate = DateUtils.parseIso(dueDateStr);

        if(readyForPickup){
            String dueTime = DateUtils.printDifference(new Date(dueDate.getMillis()), new Date());
            if(dueTime==null||dueTime.isEmpty())dueTime="1"+" "+myActivity.getString((R.string.sec));
            realTimeTV.setText(dueTime);
            realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.green_text));
            tv1.setText(myActivity.getString(R.string.waiting_since));
            tv1.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.green_text));
        }else if(dueDate.isAfterNow()) {
            realTimeTV.setText(DateUtils.printDifference( new Date(),  new Date(dueDate.getMillis())));
            realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.text_color));
            tv1.setText(myActivity.getString(R.string.due_in_1));
            tv1.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.text_color));
        }else {
            realTimeTV.setText(myActivity.getString(R.string.expd));
              realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.red));
            tv1.setText("");
            tv1.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.text_color));
        }
    }
    /**
     * Puts the caption and the difference into one view on two lines; both the "Due In" and "Late
     * by" texts pass the due date first and the current time second.
     */
    private void handleDate(boolean readyForPickup, RelativeTimeTextView realTimeTV, String dueDateStr) throws Exception {
        DateTime dueDate = DateUtils.parseIso(dueDateStr);

        if(readyForPickup){
            realTimeTV.setText("Waiting Since\n" + DateUtils.printDifference(new Date(dueDate.getMillis()), new Date()));
            realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.green_text));
        }else if(dueDate.isAfterNow()) {
            realTimeTV.setText("Due In\n" + Html.fromHtml("<b>" + DateUtils.printDifference( new Date(dueDate.getMillis()), new Date()) + "</b> "));
            realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.text_color));
        }else {
            realTimeTV.setText("Late by\n" + Html.fromHtml("<b>" + DateUtils.printDifference( new Date(dueDate.getMillis()), new Date()) + "</b> "));
            realTimeTV.setTextColor(ActivityCompat.getColor(realTimeTV.getContext(),R.color.red));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Every registered button goes through here, so the static listener must be set before the
        // user taps anything.
        myListener.onAssignedTripDialogButtonClick(this, myActivity, v, position);
    }
    /**
     * Changes only views whose layout params support margins and does nothing for others;
     * requestLayout makes the new margins take effect.
     */
    private void setMargins (View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
    /**
     * An unparseable or missing time counts as expired, and so does a time equal to now, because
     * only a strictly future date is not expired.
     */
    private boolean isExpire(String scheduleTime) {
        DateTime dueDate = null;
        try {
            dueDate = DateUtils.parseIso(scheduleTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dueDate == null || !dueDate.isAfterNow();
    }
}
