package driver.cab.com.trips_route;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.Progress;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.waypoints.AssignedTripDialog;
import driver.cab.com.waypoints.DropTripDialog;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripsRouteFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener,
    TripsRouteListAdapter.OnAssignJobClickListener {
    public TextView timerTv;
    public LinearLayout call;
    int selectedIndex;
    TripInfo selectedTrip;
    String jobId;


    public Progress mProgress;

    private User user;


    /**
     * Matches the four statuses without regard to case. A null status throws.
     */
    private boolean hasDestinationAddress(String currentTripStatus) {
        return currentTripStatus.equalsIgnoreCase("informed") || currentTripStatus.equalsIgnoreCase("wait") ||
            currentTripStatus.equalsIgnoreCase("started") || currentTripStatus.equalsIgnoreCase("charged");
    }

    /**
     * Has no effect unless the view's layout params support margins. requestLayout makes the new
     * margins take effect.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * The waiting label is shown only when flags is set and waitingSince is non-empty. Otherwise
     * it falls through to the due/late label based on date.
     */
    private void handleDate(boolean flags, String date, String waitingSince) throws Exception {
        DateTime dateTime = DateUtils.parseIso(date);
        if (flags && waitingSince != null && waitingSince.length() > 0) {
            // waiting
            DateTime WaitingTime = DateUtils.parseIso(waitingSince);


            // The earlier time is always passed first, so the difference is read as a positive
            // span.
            String d = DateUtils.printDifference222New(new Date(WaitingTime.getMillis()), new Date());
            // An empty difference, for a span too short to print, is shown as "1 sec" so the label
            // never ends blank.
            if (d == null || d.isEmpty()) {
                d = 1 + " " + getContext().getString(R.string.sec);
            }

            StringBuilder sb = new StringBuilder();

            sb.append(getContext().getString(R.string.waiting_since));
            sb.append(" " + d);
            timerTv.setText(sb.toString());
            timerTv.setBackgroundResource(R.drawable.rounded_green);

            return;
        }
        // due date
        if (dateTime.isAfterNow()) {
            StringBuilder sb = new StringBuilder();

            sb.append(getContext().getString(R.string.due_in_1));
            sb.append(" " + DateUtils.printDifference222New(new Date(), new Date(dateTime.getMillis())));
            timerTv.setText(sb.toString());
            timerTv.setBackgroundResource(R.drawable.round_primary);
        } else {
            timerTv.setBackgroundResource(R.drawable.round_red);
            timerTv.setText(getContext().getString(R.string.lte_by) + " " + DateUtils.printDifference222New(new Date(dateTime.getMillis()), new Date()));
        }
    }

    /**
     * In this variant, flags makes date itself the start of the waiting time. No separate waiting
     * timestamp is used.
     */
    private void handleDate(boolean flags, TextView dateTv, RelativeTimeTextView timerTv, String date, LinearLayout dt1) throws Exception {
        DateTime dateTime = DateUtils.parseIso(date);
        if (flags) {
            // waiting
            String d = DateUtils.printDifference222New(new Date(dateTime.getMillis()), new Date());
            if (d == null || d.isEmpty()) {
                d = 1 + " " + getContext().getString(R.string.sec);
            }
            timerTv.setText(d);
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.waiting_since));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.rounded_green);
            return;
        }
        // due date
        if (dateTime.isAfterNow()) {
            timerTv.setText(DateUtils.printDifference222New(new Date(), new Date(dateTime.getMillis())));
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.due_in_1));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.round_primary);
        } else {
            timerTv.setText(DateUtils.printDifference222New(new Date(dateTime.getMillis()), new Date()));
            timerTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));
            dateTv.setText(getContext().getString(R.string.late_by));
            dateTv.setTextColor(ActivityCompat.getColor(timerTv.getContext(), R.color.white));

            dt1.setBackgroundResource(R.drawable.round_red);
        }
    }


    public void showPhoneNosDialog(String no1, String no2) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.dialog_phone_nos, null);
        alertDialog.setView(customView);
        TextView no1TV = customView.findViewById(R.id.no1);
        TextView no2TV = customView.findViewById(R.id.no2);

        no1TV.setText(no1);
        no2TV.setText(no2);

        Button okBtn = customView.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);

        final AlertDialog alert = alertDialog.create();
        // The dialog cannot be cancelled with back or an outside tap. It closes only through a
        // number or the close button. Tapping a number closes the dialog before starting the call.
        alert.setCancelable(false);
        no1TV.setOnClickListener(v -> {
            alert.dismiss();
            Utils.call(getContext(), no1);
        });
        no2TV.setOnClickListener(v -> {
            alert.dismiss();
            Utils.call(getContext(), no2);
        });

        okBtn.setOnClickListener(view -> {
            alert.dismiss();
        });
        Window dialogWindow = alert.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        alert.show();
    }

    public void showHandsOnAssistanceDialog(boolean isEscort, String handText, boolean status) {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);

        titleTV.setText(R.string.alert);
        message.setText(handText);
        // Left gravity keeps longer assistance text aligned for reading. Back and outside taps are
        // disabled, so only the close button dismisses it.
        message.setGravity(Gravity.LEFT);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        okBtn.setText(R.string.close);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        if (requireActivity() != null) {
            alertDialog.show();
        }
    }

    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);
        TextView message = dialogView.findViewById(R.id.message);
        TextView titleTV = dialogView.findViewById(R.id.title);

        titleTV.setText(getString(R.string.alert));
        message.setText(msg);
        Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn);
        final AlertDialog alertDialog = builder.create();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The background is made transparent after show. This dialog keeps the default cancelable
        // behaviour, unlike the others here.
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Only a user whose profile role is "dispatcher", in any letter case, gets the forward dialog.
     * Everyone else gets a permission alert instead.
     */
    public void showTripDropFwdDialog(String tripId) {
        user = UserData.getUser(requireContext());
        if (user != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            jobId = tripId;
            CancelDropResionDialog cancelDialog = CancelDropResionDialog.newInstance(this);
            cancelDialog.show(getActivity().getSupportFragmentManager(), "drop_fwd_dialog");
        } else {
            showAlert(getString(R.string.dont_perm_fwd));
        }
    }

    /**
     * Drops selectedTrip, not the jobId stored by showTripDropFwdDialog. If no trip is selected,
     * the dialog closes and nothing is sent.
     */
    @Override
    public void onDropOkButtonClick(DialogFragment dialog, View view, String reason, AssignDriverModel driverModel) {
        dialog.dismiss();
        if (selectedTrip != null) {
            dropAndHoldJob(selectedTrip.get_id(), "", reason);
        }
    }

    @Override
    public void onDropCancelButtonClick(DialogFragment dialog, View view) {
        dialog.dismiss();
        jobId = "";
    }

    /**
     * Removes the trip's alarm before asking the server to drop it. The progress dialog stays up
     * after a successful emit. It is only dismissed here when building the payload fails.
     */
    public void dropAndHoldJob(String jobId, String driverId, String reason) {
        if (this.mProgress != null) {
            mProgress.dismiss();
        }
        mProgress.show();
        deleteTripAlarm(jobId);
        JSONObject senderObject = new JSONObject();
        try {
            senderObject.put("assignId", jobId);
            senderObject.put("changeReason", reason);
            // An empty driverId leaves the "driverId" key out of the payload entirely rather than
            // sending an empty value.
            if (driverId.length() > 0) {
                senderObject.put("driverId", driverId);
            }
            WebIO.getInstance().emit("dropTripv2", senderObject);
        } catch (JSONException e) {
            if (mProgress != null)
                mProgress.dismiss();
            // On a payload error the remembered selection is cleared, so a later dialog callback
            // cannot act on this trip.
            this.jobId = "";
            selectedTrip = null;
            e.printStackTrace();
        }
    }




    /**
     * Builds the distance and duration sent with a trip status change. The action picks which
     * recorded leg of location points is summed and which earlier event the elapsed time is
     * measured from. An action other than the four cases leaves both values at 0, and a null
     * action throws, since a switch on a null String does.
     */
    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String action) {
        List<Double> coordinates = new ArrayList<>();
        // Longitude goes first, then latitude, so the list is in [lon, lat] order, not [lat, lon].
        coordinates.add(LocationUtils.checkLocationPoints().getLongitude());
        coordinates.add(LocationUtils.checkLocationPoints().getLatitude());

        JobParamsBean jobParamsBean = new JobParamsBean();
        jobParamsBean.setCoords(coordinates);
        jobParamsBean.setTime(DateTime.now().toString());
        long millis = 0;
        double miles = 0.0;
        List<DataBaseJobPoints> points = new ArrayList<>();
        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());

        switch (action) {
            case "arrived":
                // points recorded on the way, time since the trip was accepted
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "onway");

                try {
                    // If the event time is missing or fails to parse, millis stays 0 and the
                    // duration sent is 0 minutes. The exception is only logged.
                    if (tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime acceptedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        long currentMillis = currentTime.getMillis();
                        DateTime parsedAcceptedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        long acceptedMillis = parsedAcceptedTime.getMillis();

                        millis = (currentMillis - acceptedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "started":
                // points recorded after arrival, waiting time since arrival
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "arrived");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime arrivedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        //calculate waiting time
                        long currentMillis = currentTime.getMillis();
                        DateTime parsedArrivedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        long arrivedMillis = parsedArrivedTime.getMillis();

                        millis = (currentMillis - arrivedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "completed":
                // points recorded while started and charged, time since the trip started
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "started");
                // Charged points are appended after started points, so the hop from the last
                // started point to the first charged point is counted too.
                points.addAll(db.getLocationPoints(requireContext(), tripInfo.getId(), "charged"));

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime startedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());

                        long currentMillis = currentTime.getMillis();
                        DateTime parsedStartedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());
                        long startedMillis = parsedStartedTime.getMillis();
                        millis = (currentMillis - startedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "finished":
                // points recorded after completion, time since the trip was completed
                points = db.getLocationPoints(requireContext(), tripInfo.getId(), "completed");

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                        DateTime currentTime = new DateTime();
                        DateTime completedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());

                        long currentMillis = currentTime.getMillis();
                        DateTime parsedCompletedTime = DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());
                        long completedMillis = parsedCompletedTime.getMillis();
                        millis = (currentMillis - completedMillis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Distance is the sum of straight-line hops between consecutive points, so zero or one
        // point gives 0 miles. Three points give hop 0→1 plus hop 1→2.
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (points.size() > (i + 1)) {
                    miles += Utils.calculateDistanceInMiles(points.get(i).getLat(), points.get(i).getLon(), points.get(i + 1).getLat(), points.get(i + 1).getLon());
                }
            }
        }

        // Duration is converted to minutes. For example, 90,000 ms gives 90 s, which gives 1.5
        // min. Distance is sent in miles, and meters is only printed.
        double meters = miles * 1609.34;
        double seconds = ((double) millis) / 1000;
        double min = seconds / 60;
        jobParamsBean.setDistance(miles);
        jobParamsBean.setDuration(min);

        System.out.println("==TTT==meters===" + meters);
        System.out.println("==TTT==miles===" + miles);
        System.out.println("==TTT==duration===" + min);

        return jobParamsBean;
    }


    /**
     * A null id deletes nothing. Otherwise both the stored trip and its location trail are
     * removed.
     */
    public void clearDataBase(String id) {
        if (id != null) {
            SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(getContext());
            db.deleteTripFromDB(getContext(), id);
            db.deleteTripTrailFromDB(getActivity(), id);
        }
    }


    /**
     * The field is pre-filled with the given number. append leaves the cursor after it.
     */
    public void showCustomerReviewDialog(TripInfo tripInfo, String number) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        LayoutInflater layoutInflater = getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.dialog_passcode, null);
        alertDialog.setView(customView);

        final EditText codeET = customView.findViewById(R.id.code);
        TextView tV = customView.findViewById(R.id.title);

        TextView subTv = customView.findViewById(R.id.descriptionTxt);
        subTv.setVisibility(View.VISIBLE);

        tV.setText(getString(R.string.req_cus_rv));
        subTv.setText(getString(R.string.con_mem_cntct));

        codeET.setHint("");
        codeET.setText("");
        codeET.setInputType(InputType.TYPE_CLASS_PHONE);
        codeET.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        codeET.append(number);

        Button okButton = (Button) customView.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) customView.findViewById(R.id.cancel_btn);

        okButton.setText(getString(R.string.send_req));
        cancelButton.setText(getString(R.string.cancel));

        final AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(false);

        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        okButton.setOnClickListener(v -> {
            // Empty input keeps the dialog open and shows an error instead of sending.
            if (codeET.getText().toString().isEmpty()) {
                codeET.setError(getString(R.string.cus_no_req));
            } else {
                dialog.dismiss();
                submitReviewAPI(tripInfo.getCompany(), tripInfo.getPriorityClientBean().getDisplayName(), codeET.getText().toString());
            }

        });


        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        dialog.setCancelable(false);
        dialog.show();
    }

    private void submitReviewAPI(String company, String passengerName, String mobile) {
        Utils.hideKeyboard(getView());
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject jsonObject = new JSONObject();
        // If building the JSON fails, the request is still sent with whatever keys were added.
        try {
            jsonObject.put("contactNumber", mobile);
            jsonObject.put("memberName", passengerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is sent with a "JWT " prefix. The success toast appears for any HTTP response,
        // including error statuses, because Retrofit calls onResponse for those too. A network
        // failure is only logged.
        requestAPIs.submitCustomerReview("JWT " + UserData.getToken(requireContext()), company, jsonObject.toString()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                Toast.makeText(requireContext(), getString(R.string.rv_lnk_snt), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Stores the trip, its id and its list position so the dialog callbacks know which trip they
     * refer to.
     */
    public void showEmergencyAlertDialog(TripInfo item, int position) {
        selectedTrip = item;
        jobId = item.getId();
        selectedIndex = position;
        EmergencyAlertDialog cancelDialog = EmergencyAlertDialog.newInstance(this);
        cancelDialog.show(getActivity().getSupportFragmentManager(), "sos_dialog");
    }

    /**
     * Cancelling clears the selection so a later report cannot reuse it.
     */
    @Override
    public void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        jobId = "";
        selectedTrip = null;
    }

    /**
     * A fresh AccidentalReport is saved before the report screen opens, so any earlier draft is
     * replaced. jobId and selectedTrip must be read before they are cleared below. The code
     * assumes showEmergencyAlertDialog set selectedTrip first.
     */
    @Override
    public void onEmergencyAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        SharedPrefers.saveAccidentalReport(requireContext(), new AccidentalReport());
        ActivityUtils.startBasicInfoActivity(getContext(), "tag_report_new", jobId, selectedTrip.getTrackId(), true);
        jobId = "";
        selectedTrip = null;
    }
}
