/*
 * Collects the rider's signature and rating at the end of a trip, then saves the finished trip
 * locally and reports it to the server over the socket. onCreate reads the job id and copay from
 * the arguments and registers the socket listeners and EventBus. onViewCreated wires the views and
 * restores any signature saved in Realm. Submit or skip opens a confirmation dialog, which
 * launches the odometer screen with request code 176. Its result flows through onActivityResult
 * into sendData and upload, and the socket reply returns through informationListener, which clears
 * the local records and closes the activity on success.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.database.TripObject;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.JobInfo;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.realmDB.TripsSignatures;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.ui.ODOMeterReadingActivity;
import driver.cab.com.utils.CommonKeys;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Receives signature-pad events to show or hide the hint, and receives clicks from the clear, skip
 * and submit buttons.
 */
public class CompanySignatureFragment extends Fragment implements SignaturePad.OnSignedListener, View.OnClickListener {

    public static final String TAG = CompanySignatureFragment.class.getName();

    private TextView clear;

    private Button submit;
    private SignaturePad mPad;

    private RatingBar mRatingBar;

    // variables
    private Progress dialog;
    /**
     * Holds the value of the "data1" argument once onCreate runs. It is the key for the SQLite
     * trip and trail rows and the jobId sent to the server.
     */
    private String jobId = "";
    @BindView(R.id.sign_hint)
    FontTextView sign_hint;
    @BindView(R.id.copay)
    FontTextView copay;
    /**
     * Comes from the stored trip's offline flag, or is forced true when a click happens while
     * offline. In sendData, a true value with no connection closes the screen without uploading.
     */
    boolean isActiveJob;
    private Button skipBtn;

    /**
     * Holds the Realm signature row found by setOffRecordSignature. clearDataBase deletes it, and
     * it stays null when no trip record or saved signature exists.
     */
    private TripsSignatures realmResult;
    Unbinder unbinder;

    /**
     * Bound to the looper of the thread that constructs the fragment. syncListener posts through
     * it, while informationListener uses runOnUiThread instead.
     */
    private Handler uiHandler = new Handler();
    /**
     * Is true only between onStart and onStop. showCancelTripDialog shows its alert only while
     * this is set.
     */
    private boolean isActivityOnTop = false;
    /**
     * The copay line is shown only when this is above zero.
     */
    private double copayValue;

    /**
     * Handles the server's reply to the dispatchInformationv2 emit made in upload. Success clears
     * the local trip data and closes the activity. A failure whose message contains "cancelled"
     * clears the data and shows a cancel dialog, and any other failure shows a toast. Parse errors
     * are caught and printed.
     */
    private FixBugListener informationListener = new FixBugListener() {
        @Override
        public void call(final String pData) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the progress dialog that upload opened before emitting.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    try {
                        CommonResponse response = new Gson().fromJson(pData, CommonResponse.class);
                        if (response.isSuccess()) {
                            clearDataBase();
                            requireActivity().finish();
                        } else {
                            // This is a case-sensitive substring match, so a message spelled
                            // "Cancelled" falls through to the toast.
                            if (response.getMessage().contains("cancelled")) {
                                clearDataBase();
                                tripCancelDialog("Trip Cancelled", response.getMessage());
                            } else {
                                Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Applies the same success, cancelled and toast handling to syncOfflineJob replies. It does
     * not dismiss the progress dialog.
     */
    private FixBugListener syncListener = new FixBugListener() {
        @Override
        public void call(final String pData) {
            Utils.print("syncOfflineJob:" + pData);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonResponse response = new Gson().fromJson(pData, CommonResponse.class);
                        if (response.isSuccess()) {
                            clearDataBase();
                            requireActivity().finish();
                        } else {
                            if (response.getMessage().contains("cancelled")) {
                                clearDataBase();
                                tripCancelDialog("Trip Cancelled", response.getMessage());
                            } else {
                                Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, because this reads them without a null check. The same
        // argument bundle must also carry KEY_JOB_TYPE for onViewCreated and the dialogs.
        jobId = getArguments().getString("data1");
        // Both listeners are registered per fragment instance and removed with the same instances
        // in onDestroy, so they outlive any recreation of the view.
        WebIO.getInstance().addEvent("dispatchInformationv2", informationListener);
        WebIO.getInstance().addEvent("syncOfflineJob", syncListener);
        copayValue = getArguments().getDouble(CommonKeys.KEY_COPAY);
        // Pairs with the unregister in onDestroy. It delivers CancelDialog events to
        // cancelDialogEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature_layout_updated_new, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
/**
 * Deletes this job's trip and trail rows from SQLite, then deletes the restored Realm signature in
 * a transaction. The deletion runs on the UI thread, the thread where realmResult was queried.
 */
public void clearDataBase() {
    SQLiteDatabaseHandler.getHandler(getContext());
    SQLiteDatabaseHandler.deleteTripFromDB(getContext(), jobId);
    SQLiteDatabaseHandler.deleteTripTrailFromDB(getContext(), jobId);
    requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            MyApplication.getApplication().getRealm().beginTransaction();

                // With no restored signature, the transaction still opens and commits with nothing
                // inside it.
                if(realmResult!=null){
                    realmResult.deleteFromRealm();
                }


            MyApplication.getApplication().getRealm().commitTransaction();
        }
    });
}


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clear = view.findViewById(R.id.clear);
        skipBtn=view.findViewById(R.id.skip_btn);
        submit = view.findViewById(R.id.submit);
        mRatingBar = view.findViewById(R.id.rating_bar);
        mPad = view.findViewById(R.id.signature);
        mPad.setOnSignedListener(this);
        clear.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        // Jobs of type "cooperate" get the button_pressed background. A missing job type would
        // throw here, because equalsIgnoreCase is called on the returned value.
        if(getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")){
            submit.setBackgroundResource(R.drawable.button_pressed);
        }

        // For example, a copayValue of 5.0 shows the copay_with_colon text followed by " $5.0".
        if(copayValue>0){
            copay.setText(getString(R.string.copay_with_colon)+" $"+ String.valueOf(copayValue));
            copay.setVisibility(View.VISIBLE);
        }

        // Runs after mPad has been found, since restoring a signature writes into the pad.
        setOffRecordSignature();

    }

    /**
     * Finds this job's SQLite record and parses its job JSON. It then looks up the Realm signature
     * by the job's track id rather than jobId, decodes the Base64 into a bitmap and puts it on the
     * pad. The hint is left visible only if the pad is still empty.
     */
    private void setOffRecordSignature() {
        SQLiteDatabaseHandler.getHandler(getContext());
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);

        if (tripObject != null) {
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            JobInfo jobInfo = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);

            // Restores a signature saved earlier, e.g. if the app was killed from recent apps.
            if (jobInfo != null) {
                realmResult = MyApplication.getApplication().getRealm().where(TripsSignatures.class).equalTo("tripId", jobInfo.getTrackId()).findFirst();
                if (realmResult != null && realmResult.getBase64Sign() != null && realmResult.getBase64Sign().length() > 0) {
                    try {
                        // Malformed Base64 throws IllegalArgumentException, which is caught, and
                        // the pad is left as it was.
                        byte[] decodedString = Base64.decode(realmResult.getBase64Sign(), Base64.NO_WRAP);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        mPad.setSignatureBitmap(bitmap);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (mPad.isEmpty()) {
            sign_hint.setVisibility(View.VISIBLE);
        } else {
            sign_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartSigning() {
        sign_hint.setVisibility(View.GONE);
    }

    @Override
    public void onSigned() {
    }

    @Override
    public void onClear() {
        sign_hint.setVisibility(View.VISIBLE);
    }

    /**
     * If the device is offline when any button is pressed, including clear, the trip is flagged
     * offline (1) in SQLite and isActiveJob is set before the click is handled.
     */
    @Override
    public void onClick(View v) {

        if (Utils.isOnline(getContext(), WebIO.getInstance().connected()) == false) {
            SQLiteDatabaseHandler.getHandler(getContext());
            SQLiteDatabaseHandler.addOfflineToDB(getContext(), jobId, 1);
            isActiveJob = true;
        }


        switch (v.getId()) {
            case R.id.clear:
                mPad.clear();
                break;
            case R.id.skip_btn:
                // Skip finishes the trip with hasSignature false, so an empty signature image is
                // saved and sent.
                showDialog("Missed Member?","Did you miss the member and would like to complete this trip?",false);
                break;
            case R.id.submit:
                //Is Signature Empty?

                if (mPad.isEmpty()) {
                    // Submit refuses to continue while the pad has no strokes.
                    showAlertDialog("Please insert signature");
                } else {
                    showDialog("Almost Done","Send signatures to server?",true);
                }
                break;
        }
    }
    /**
     * The finished status, location, time, rating and signature are written to the local trip
     * record first, so they survive if the upload never happens. Upload happens unless the trip is
     * flagged offline and the device is still offline.
     */
    private void sendData(boolean hasSignature, String ODOReading) {
        SQLiteDatabaseHandler.getHandler(getContext());
        // Reloads the record so the finish fields can be merged into the stored job JSON.
        TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);

        if (tripObject != null) {
            // Recomputed from the stored offline flag, which onClick may have just set to 1.
            isActiveJob = Utils.getOffline(tripObject.isOffline());
            JobInfo jobInfo = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);

            if (jobInfo != null) {

                jobInfo.setJobLastStatus("completed");
                jobInfo.setJobStatus("finished");
                jobInfo.setJobFinishedlat(LocationUtils.checkLocationPoints().getLatitude());
                jobInfo.setJobFinishedlon(LocationUtils.checkLocationPoints().getLongitude());
                // The finish time is the device's current time, in Joda's ISO-8601 string form.
                jobInfo.setJobFinishedTime(DateTime.now().toString());
                jobInfo.setComment("");
                jobInfo.setRating(mRatingBar.getRating());

                if (hasSignature) {
                    try {
                        // The local record gets the half-size Base64 conversion, while upload
                        // sends the full-size one. If conversion fails, the signature field is
                        // left unset and the record is still saved.
                        jobInfo.setSignatureImage(Utils.convertBitmapToHalfBase64(mPad.getSignatureBitmap()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    jobInfo.setSignatureImage("");
                }
                SQLiteDatabaseHandler.getHandler(getContext());
                // Rows are keyed by the parsed job's id here, not by the fragment's jobId.
                SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));

            }

            // An offline-flagged trip with no connection just closes the screen, leaving the
            // finished record in SQLite. Every other case, including a missing trip record,
            // uploads.
            if (isActiveJob) {
                boolean isOnline = Utils.isOnline(getContext(), WebIO.getInstance().connected());
                if (isOnline == false) {
                    requireActivity().finish();
                } else {
                    upload(hasSignature,ODOReading);
                }
            } else {
                upload(hasSignature,ODOReading);
            }
        } else {
            upload(hasSignature,ODOReading);
        }
    }

    /**
     * Shows progress, builds a JSON payload and emits it on dispatchInformationv2. The payload
     * holds jobId, rating, jobStatus "finished", an optional odometerStop and signatureImage. The
     * reply arrives in informationListener, which dismisses the progress dialog.
     */
    private void upload(boolean hasSignature,String ODOReading) {
        dialog.show();
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("jobId", jobId);

            jSONObject.put("rating", mRatingBar.getRating());
            jSONObject.put("jobStatus", "finished");
            // ODOReading must be non-null. An empty string leaves out the key, while a reading of
            // "12345" adds odometerStop "12345".
            if(ODOReading.length()>0){
                jSONObject.put("odometerStop", ODOReading);
            }
            if (hasSignature) {
                jSONObject.put("signatureImage", Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));

            } else {
                jSONObject.put("signatureImage", "");
            }
            // A false return means nothing was sent and no reply will arrive, so the progress
            // dialog is closed here.
            if (WebIO.getInstance().emit("dispatchInformationv2", jSONObject) == false) {
                dialog.dismiss();
                Utils.showError(getView(), getString(R.string.error_occured));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (dialog != null) {
                dialog.dismiss();
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These use the same listener instances that onCreate registered.
        WebIO.getInstance().remove("dispatchInformationv2", informationListener);
        WebIO.getInstance().remove("syncOfflineJob", syncListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a confirmation that cannot be dismissed by back or outside touch. Cancel only closes
     * it. OK opens the odometer screen tagged "END", and the trip is finished from
     * onActivityResult.
     */
    private void showDialog(String  title,String message,boolean hasSignature) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView message_tv = dialogView.findViewById(R.id.message);

        TextView title_tv = dialogView.findViewById(R.id.title);

        title_tv.setText(title);

        message_tv.setText(message);

        Button ok_btn = dialogView.findViewById(R.id.ok_btn);
        // Uses the same "cooperate" rule as onViewCreated to choose the button colour.
        if(getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")){
            ok_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed));
        }else {
            ok_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_red));
        }
        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                Intent intent = new Intent(requireActivity(), ODOMeterReadingActivity.class);
                intent.putExtra("tag","END");
                // hasSignature has no field of its own, so it travels with the intent.
                // onActivityResult reads it back from the result's "bool" extra.
                intent.putExtra("bool",hasSignature);
                // Called on the fragment, so the result comes back to this fragment's
                // onActivityResult with code 176.
                startActivityForResult(intent,176);

            }
        });

        alertDialog.show();
    }
    /**
     * Shows a single-button, non-cancelable message. Its OK button only closes the dialog.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);

        TextView message_tv = dialogView.findViewById(R.id.message);
        message_tv.setText(message);
        Button ok_btn = dialogView.findViewById(R.id.ok_btn);
        if(getArguments().getString(CommonKeys.KEY_JOB_TYPE).equalsIgnoreCase("cooperate")){
            ok_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed));
        }else {
            ok_btn.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(),R.drawable.button_pressed_red));
        }
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views sign_hint and copay must not be touched.
        unbinder.unbind();
    }

    /**
     * Receives CancelDialog events through EventBus and ignores those without a cancel payload.
     * Dialog work is moved to the UI thread in showCancelTripDialog.
     */
    @Subscribe
    public void cancelDialogEvent(CancelDialog cancelTripObject) {
        if (cancelTripObject.getCancelTripObject() != null) {
            showCancelTripDialog(cancelTripObject.getCancelTripObject());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityOnTop = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityOnTop = false;
    }

    private void showCancelTripDialog(CancelTripObject cancelTripObject) {
        // Deletes the SQLite rows for the cancelled job's own id, which need not equal jobId. This
        // happens even when the screen is not in the foreground.
        if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
            SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
            SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
            SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
        }

        // The alert appears only while the fragment is started and the payload does not ask to
        // suppress it.
        if (isActivityOnTop) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cancelTripObject.isDontShowAlert() == false) {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        dialogBuilder.setView(dialogView);

                        TextView message_tv = dialogView.findViewById(R.id.message);

                        TextView title_tv = dialogView.findViewById(R.id.title);

                        title_tv.setText("Trip Update");

                        String message = "";

                        if (cancelTripObject.getPriorityClient() != null) {
                            message = "Member " + cancelTripObject.getPriorityClient().getDisplayName() + " from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                        } else {
                            message = "Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                        }

                        // The dialog text comes from the payload's message.
                        message_tv.setText(cancelTripObject.getMessage());

                        Button ok_btn = dialogView.findViewById(R.id.ok_btn);

                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.setCancelable(false);

                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Closing the alert also closes the activity, since the trip no
                                // longer exists.
                                requireActivity().finish();
                            }
                        });

                        alertDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Shows a non-cancelable alert on the UI thread. Its OK button closes the activity, and
     * callers clear the local data before calling this.
     */
    private void tripCancelDialog(String title, String message) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                dialogBuilder.setView(dialogView);

                TextView message_tv = dialogView.findViewById(R.id.message);

                TextView title_tv = dialogView.findViewById(R.id.title);

                title_tv.setText(title);

                message_tv.setText(message);

                Button ok_btn = dialogView.findViewById(R.id.ok_btn);

                final AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.setCancelable(false);

                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        requireActivity().finish();
                    }
                });

                alertDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 176 with RESULT_OK is handled. data must then be non-null and carry "data1"
        // and "TAG", since their values are used without null checks.
        if (requestCode == 176) {
            if (resultCode == Activity.RESULT_OK) {
                String ODOMReading = data.getStringExtra("data1");
                String tag = data.getStringExtra("TAG");

                TripObject tripObject = SQLiteDatabaseHandler.getTripFromDB(getContext(), jobId);
                if (tripObject != null) {
                    JobInfo jobInfo = new Gson().fromJson(tripObject.getJobInfo(), JobInfo.class);
                    if (jobInfo != null)
                    {
                        // "START" stores the reading as the odometer start and any other tag
                        // stores it as the stop. An empty reading changes neither, though the
                        // record is still saved again.
                        if (tag.equalsIgnoreCase("START") && ODOMReading.length()>0)
                        {
                            jobInfo.setOdometerStart(ODOMReading);
                        }
                        else if(ODOMReading.length()>0)
                        {
                            jobInfo.setOdometerStop(ODOMReading);
                        }
                        SQLiteDatabaseHandler.getHandler(getContext());
                        SQLiteDatabaseHandler.updateTripToDB(getContext(), jobInfo.getId(), new Gson().toJson(jobInfo, JobInfo.class));
                    }
                }
                // Only an "END" result goes on to finish and send the trip. A "START" result only
                // updates the local record.
                if(tag.equalsIgnoreCase("END")){
                    sendData(data.getBooleanExtra("bool",false),ODOMReading);
                }
            }
        }

    }
}
