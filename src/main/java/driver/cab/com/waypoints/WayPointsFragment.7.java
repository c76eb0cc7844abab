package driver.cab.com.waypoints;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import driver.cab.com.AccidentialReoprtingModule.dialogs.EmergencyAlertDialog;
import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.DispatcherModule.ui.TakePictureForCancel;
import driver.cab.com.DynamicFareModule.models.JobParamsBean;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.DataBaseJobPoints;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.CancelDropResionDialog;
import driver.cab.com.dialog.CancelResionDialog;
import driver.cab.com.dialog.TodaysVehicleDialog;
import driver.cab.com.dialog.TodaysVehicleDialogTwo;
import driver.cab.com.dialog.TripChecklistDialog;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.surveillanceCamera.CameraViewService;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.ui.fragments.BaseLocationFragment;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WayPointsFragment extends BaseLocationFragment implements OnMapReadyCallback, CompoundButton.OnCheckedChangeListener, CancelDropResionDialog.CancelDropResionDialogClickListener, EmergencyAlertDialog.EmergencyAlertDialogClickListener, CancelResionDialog.CancelResionDialogClickListener, GoogleMap.OnMarkerClickListener, AssignedTripDialog.AssignedTripDialogClickListener, DropTripDialog.DropTripDialogClickListener, TodaysVehicleDialogTwo.TodaysVehicleDialogClickListenerTwo, TodaysVehicleDialog.TodaysVehicleDialogClickListener, TripChecklistDialog.TripChecklistDialogClickListener {

    private static final String CODE_FORCE_DROP = "force_drop";
    private static final String CODE_FORCE_CANCEL = "force_cancel";
    private static final String CODE_COMPANY = "company";
    TripInfo selectedTrip;
    private Typeface typeface;
    String jobId;
    int selectedIndex;
    ActivityResultLauncher<Intent> cancelImageResultLauncher;

    public JobParamsBean getCurrentJobParamsBean(TripInfo tripInfo, String action) {

        // Longitude goes in first, then latitude; whatever reads the coords must keep that order.
        List<Double> cor = new ArrayList<>();
        JobParamsBean jobParamsBean = new JobParamsBean();

        cor.add(LocationUtils.checkLocationPoints().getLongitude());
        cor.add(LocationUtils.checkLocationPoints().getLatitude());

        jobParamsBean.setCoords(cor);
        jobParamsBean.setTime(DateTime.now().toString());

        List<DataBaseJobPoints> points = new ArrayList<>();

        long t;
        // Each action measures the leg just ended: points logged under the previous status, and
        // time since that status was reached. "arrived" uses "onway" points and the accepted time,
        // "started" uses "arrived" points and the arrived time, "completed" uses "started" plus
        // "charged" points and the started time, and "finished" uses "completed" points and the
        // completed time.
        switch (action) {
            case "arrived":

                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "onway");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobAcceptedBean().getTime()).getMillis();
                    } else {
                        // A missing timestamp, or any failure while reading or parsing one, gives
                        // a duration of 0 rather than stopping the request.
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }

                break;

            case "completed":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "started");
                List<DataBaseJobPoints> chargedPoints = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "charged");

                // The "charged" points are added after the "started" ones, so the gap from the
                // last started point to the first charged point also counts as a segment.
                if (chargedPoints.size() > 0)
                    points.addAll(chargedPoints);

                try {
                    if (tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobStartedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            case "finished":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "completed");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobCompletedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            case "started":
                points = SQLiteDatabaseHandler.getLocationPoints(this.requireContext(), tripInfo.getId(), "arrived");
                try {
                    if (tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime() != null) {
                        DateTime now = new DateTime();
                        DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime());
                        t = now.getMillis() - DateUtils.parseIso(tripInfo.getTrackInfoJobBean().getJobArrivedBean().getTime()).getMillis();
                    } else {
                        t = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = 0;
                }
                break;

            // Any other action sends no points and no time, so distance and duration are both 0.
            default:
                t = 0;
                break;
        }

        double totalDistance = 0;

        // This sums the distances between neighbouring points, so n points give n-1 segments and 0
        // or 1 point gives 0 miles. The result depends on the order getLocationPoints returns.
        if (points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                if (points.size() > i + 1) {
                    totalDistance += Utils.calculateDistanceInMiles(points.get(i).getLat(), points.get(i).getLon(), points.get(i + 1).getLat(), points.get(i + 1).getLon());
                }
            }
        }

        // This value is in meters: miles times 1609.34, so 2 miles gives 3218.68. It is only
        // printed.
        double miles = totalDistance * 1609.34;
        // Milliseconds to minutes, so 90000 ms gives 1.5.
        double miuntes = t / 1000.0 / 60.0;

        jobParamsBean.setDistance(totalDistance);
        jobParamsBean.setDuration(miuntes);

        System.out.println("==TTT==meters===" + miles);
        System.out.println("==TTT==miles===" + totalDistance);
        System.out.println("==TTT==duration===" + miuntes);

        return jobParamsBean;
    }

    /**
     * A null id does nothing. Otherwise the trip row and its stored trail are both deleted.
     */
    public void clearDataBase(String jobId) {
        if (jobId != null) {
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobId);
            SQLiteDatabaseHandler.deleteTripTrailFromDB(getActivity(), jobId);
        }
    }

    /**
     * Reuses the passcode layout as a phone-number prompt, filled in with s. The dialog cannot be
     * cancelled, so only its two buttons close it.
     */
    public void showCustomerReviewDialog(TripInfo currentTrip, String s) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View v = this.getLayoutInflater().inflate(R.layout.dialog_passcode, null);
        builder.setView(v);

        EditText passcode = v.findViewById(R.id.code);
        TextView title = v.findViewById(R.id.title);
        TextView descriptionTxt = v.findViewById(R.id.descriptionTxt);

        descriptionTxt.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.req_cus_rv));
        descriptionTxt.setText(getString(R.string.con_mem_cntct));

        passcode.setHint("");
        passcode.setText("");

        passcode.setInputType(InputType.TYPE_CLASS_PHONE);
        passcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        passcode.append(s);

        Button sendReq = v.findViewById(R.id.ok_btn);
        Button cancel = v.findViewById(R.id.cancel_btn);

        sendReq.setText(getString(R.string.send_req));
        cancel.setText(getString(R.string.cancel));

        AlertDialog d = builder.create();
        d.setCancelable(false);
        cancel.setOnClickListener(view -> d.dismiss());
        sendReq.setOnClickListener(view -> {
            // Empty input shows an error and keeps the dialog open.
            if (passcode.getText().toString().isEmpty()) {
                passcode.setError(getString(R.string.cus_no_req));
                return;
            }
            d.dismiss();
            // The trip's company is the organisation, and the priority client's display name is
            // the member name.
            submitReviewAPI(currentTrip.getCompany(), currentTrip.getPriorityClientBean().getDisplayName(), passcode.getText().toString());
        });

        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        d.setCancelable(false);
        d.show();

    }

    private void submitReviewAPI(String org, String memberName, String contactNumber) {
        Utils.hideKeyboard(getView());
        RequestAPIs requestAPIs = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);
        JSONObject object = new JSONObject();
        try {

            object.put("contactNumber", contactNumber);
            object.put("memberName", memberName);

        } catch (JSONException jse) {
            jse.printStackTrace();
        }
        // The token is sent with a "JWT " prefix.
        Call<CommonResponse> jsonObject = requestAPIs.submitCustomerReview("JWT " + UserData.getToken(requireContext()), org, object.toString());
        jsonObject.enqueue(new Callback<CommonResponse>() {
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
     * The trip, its id and its list position are kept in fields because the dialog callbacks below
     * act on them.
     */
    public void showEmergencyAlertDialog(TripInfo currentTrip, int selectedPosition) {
        selectedTrip = currentTrip;
        jobId = selectedTrip.getId();
        selectedIndex = selectedPosition;
        EmergencyAlertDialog dialog = EmergencyAlertDialog.newInstance(this);
        dialog.show(getActivity().getSupportFragmentManager(), "sos_dialog");
    }

    @Override
    public void onEmergencyAlertDialogCancelButtonClick(DialogFragment dialog) {
        dialog.dismiss();
        jobId = "";
        selectedTrip = null;
    }

    @Override
    public void onEmergencyAlertDialogReportClick(DialogFragment dialog) {
        dialog.dismiss();
        // An empty report is saved first, so the new report flow does not start from an earlier
        // one. selectedTrip must still be set here.
        SharedPrefers.saveAccidentalReport(this.requireContext(), new AccidentalReport());
        ActivityUtils.startBasicInfoActivity(getContext(), "tag_report_new", jobId, selectedTrip.getTrackId(), true);
        jobId = "";
        selectedTrip = null;
    }

    @Override
    public void onEmergencyAlertDialogCallClick(DialogFragment dialog, String code) {

        dialog.dismiss();

        // Every branch except "driverGrievance" and an online force cancel clears jobId and
        // selectedTrip. An online force cancel keeps them because the cancel dialog and
        // onButtonClick read them.
        switch (code) {

            case "911":
                Utils.call(getContext(), "911");
                jobId = "";
                selectedTrip = null;
                break;

            case CODE_COMPANY:
                User user = UserData.getProfileInfo(getContext());
                if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getContactNumber() != null && !user.getDriverCompany().getContactNumber().isEmpty()) {
                    Utils.call(getContext(), user.getDriverCompany().getContactNumber());
                }
                jobId = "";
                selectedTrip = null;
                break;

            case CODE_FORCE_DROP:
                // When offline, the job is queued in the database with flag 1, its alarm is
                // removed and the driver is told the action could not be completed.
                if (!Utils.isOnline(this.requireContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(this.requireContext());
                    SQLiteDatabaseHandler.addOfflineToDB(this.requireContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    if (selectedTrip != null) {
                        // Assigned and cooperate jobs get the drop dialog, priority jobs get the
                        // forward dialog, and any other type is refused with a toast naming the
                        // type.
                        if (selectedTrip.getJobType().equalsIgnoreCase("assigned") || selectedTrip.getJobType().equalsIgnoreCase("cooperate")) {
                            showDropTripDialog(selectedTrip, selectedIndex);
                        } else if (selectedTrip.getJobType().equalsIgnoreCase("priority")) {
                            showTripDropFwdDialog(jobId);
                        } else {
                            Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.this_is_not_allow_here) + selectedTrip.getJobType(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this.requireContext(), this.requireContext().getResources().getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                    }
                }

                // These reset whichever branch ran, including the offline one.
                selectedIndex = 0;
                jobId = "";
                selectedTrip = null;
                break;

            // The kept job id is passed on and left set.
            case "driverGrievance":
                ActivityUtils.startDriverGrievanceReportActivity(requireContext(), jobId, "grievance");
                break;
            case CODE_FORCE_CANCEL:
                if (!Utils.isOnline(getContext(), WebIO.getInstance().connected())) {
                    SQLiteDatabaseHandler.getHandler(getContext());
                    SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobId, 1);
                    deleteTripAlarm(jobId);
                    jobId = "";
                    selectedTrip = null;
                    Toast.makeText(getContext(), getString(R.string.unable_to_complete_transaction), Toast.LENGTH_LONG).show();
                } else {
                    if (selectedTrip != null && WebIO.getInstance().connected()) {
                        showJobMainCancelDialog();
                    }
                }
                break;

        }
    }

    /**
     * selectedTrip must be non-null. The flag tells the dialog whether the job has already
     * started.
     */
    public void showJobMainCancelDialog() {

        System.out.println("====>>1");
        CancelResionDialog d = CancelResionDialog.newInstance(this, selectedTrip.getJobStatus().equals("started"), true);
        d.show(getActivity().getSupportFragmentManager(), "cancel_Job_dialog");
    }

    @Override
    public void onButtonClick(DialogFragment dialog, View view, String reason, boolean isSelectedQuotation) {

        // The reason is matched case-insensitively against localized strings, so these texts must
        // match what CancelResionDialog returns.
        if (reason.equalsIgnoreCase(getString(R.string.don_t_cancel_job))) {
            dialog.dismiss();
            jobId = "";
            selectedTrip = null;
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_signature))) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        } else if (reason.equalsIgnoreCase(getString(R.string.cad_with_pic))) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            // The camera service is stopped only when overlay, camera, audio and foreground camera
            // permissions are all granted. The picture screen opens either way.
            if (Settings.canDrawOverlays(this.requireContext())) {
                if (ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this.requireContext(), Manifest.permission.FOREGROUND_SERVICE_CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    if (MyApplication.getApplication().isFloatingViewServiceRunning(CameraViewService.class)) {
                        // Tell the running surveillance camera service to stop before the cancel picture is taken
                        MyApplication.getApplication().stopCamera = true;
                        Intent intentForeground = new Intent(this.requireContext(), CameraViewService.class);
                        intentForeground.putExtra("surveillance_actions", 5432);
                        this.requireActivity().startForegroundService(intentForeground);
                    }
                }
            }

            Intent intent = new Intent(this.requireContext(), TakePictureForCancel.class);
            intent.putExtra("data1", jobId);
            intent.putExtra("key_reason", reason);
            intent.putExtra("TYE", "");
            intent.putExtra("copyu", 0);
            intent.putExtra("is_odo", false);
            intent.putExtra("doNotRemoveStack", true);
            cancelImageResultLauncher.launch(intent);

        } else if (reason.equalsIgnoreCase(getString(R.string.no_show_cad)) && selectedTrip.isOdometer() && selectedTrip.isCancelOdometer()) {
            dialog.dismiss();
            deleteTripAlarm(jobId);
            Intent intent1 = new Intent(getActivity(), ODOMeterReadingActivity.class);
            intent1.putExtra("tag", "CANCEL");
            intent1.putExtra("from_enroute", true);

            // The starting reading is taken from odometerStart, then odometerBegin, then a
            // positive realOdometer. If none applies, no reading is sent. Integer.parseInt throws
            // on text that is not a whole number.
            if (selectedTrip.getOdometerStart() != null && selectedTrip.getOdometerStart().length() > 0) {
                intent1.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerStart()));
            } else if (selectedTrip.getOdometerBegin() != null && selectedTrip.getOdometerBegin().length() > 0) {
                intent1.putExtra("real_odometer", Integer.parseInt(selectedTrip.getOdometerBegin()));
            } else if (selectedTrip.getRealOdometer() > 0) {
                intent1.putExtra("real_odometer", selectedTrip.getRealOdometer());
            }
            // Request code 176 identifies this result when it returns.
            startActivityForResult(intent1, 176);
        } else {
            dialog.dismiss();
            deleteTripAlarm(jobId);

            ActivityUtils.startCompanySignatureActivityForCancel(getContext(), jobId, reason, true);
        }
    }

    /**
     * Draws the word "Signature" in the asset font on a 300x200 bitmap. The typeface field is
     * reloaded from the asset on every call.
     */
    private Bitmap getTextAsSignature() {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48);

        paint.setTypeface(typeface);

        String text = "Signature";
        // The text wraps within 292 px (300 - 8) and is centred in that width.
        StaticLayout sl = new StaticLayout(text, paint, (bitmap.getWidth() - 8) /* Max Width */, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        // The 6 px left and 40 px top offset place the text inside the 300x200 bitmap. Text taller
        // than about 160 px is cut off at the bottom.
        canvas.translate(6, 40);
        sl.draw(canvas);
        return bitmap;
    }

    /**
     * Same drawing as above, but with the given text in place of "Signature".
     */
    private Bitmap getTextAsSignature(String text) {
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/arty_signature.otf");

        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(48);
        paint.setTypeface(typeface);

        StaticLayout sl = new StaticLayout(text, paint, (bitmap.getWidth() - 8) /* Max Width */, Layout.Alignment.ALIGN_CENTER, 1, 0, false);

        canvas.translate(6, 40);
        sl.draw(canvas);
        return bitmap;
    }
}
