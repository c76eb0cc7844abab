/*
 * Collects a signature on a SignaturePad and returns it to the host activity as a Base64 string in
 * the result intent. Clear wipes the pad, skip defers to the activity's back handling, and submit
 * asks for confirmation only when something has been drawn; on OK the bitmap is encoded, set as an
 * OK result and the activity finishes. The fragment also listens on the default EventBus from
 * onCreate to onDestroy. A CancelDialog event removes the trip and its trail from the local
 * database and may show a notice that closes the activity, but only while the fragment is started.
 * A DialogAlertEvent shows a plain alert.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.dialog.Progress;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InsertEscortSignatureFragment extends Fragment implements SignaturePad.OnSignedListener, View.OnClickListener {
    /**
     * The fully qualified class name serves as the fragment tag.
     */
    public static final String TAG = InsertEscortSignatureFragment.class.getName();
    /**
     * Intent extra key under which the Base64-encoded signature is returned to the caller.
     */
    public static final String KEY_SIGNATURE = "signatureImage";
    @BindView(R.id.copay)
    FontTextView copay;
    @BindView(R.id.sign_hint)
    FontTextView sign_hint;
    Unbinder unbinder;
    private SignaturePad mPad;
    private LinearLayout clear;
    private TextView submit, skipBtn;
    private RatingBar mRatingBar;
    private Progress dialog;
    private String jobId;

    private Handler uiHandler = new Handler();
    /**
     * Set true in onStart and false in onStop; showCancelTripDialog reads it to decide whether to
     * act on a cancel event at all.
     */
    private boolean isActivityOnTop = false;

    public InsertEscortSignatureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in onDestroy, so events are received across
        // view re-creation for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_sign, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clear = (LinearLayout) view.findViewById(R.id.clear);
        skipBtn = (TextView) view.findViewById(R.id.skip_btn);
        submit = (TextView) view.findViewById(R.id.submit);
        mRatingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        mPad = (SignaturePad) view.findViewById(R.id.signature);

        // The shared layout contains a rating bar that this screen does not use, so it is hidden.
        mRatingBar.setVisibility(View.GONE);
        mPad.setOnSignedListener(this);
        clear.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
        submit.setOnClickListener(this);

        dialog = new Progress();
        dialog.make(getContext());
        dialog.setMessage(getString(R.string.please_wait));

        submit.setBackgroundResource(R.drawable.button_pressed);
        sign_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartSigning() {
        // The hint is hidden on the first stroke and shown again by onClear, so it is visible only
        // while the pad is blank.
        sign_hint.setVisibility(View.GONE);
    }

    @Override
    public void onSigned() {
    }

    @Override
    public void onClear() {
        sign_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mPad.clear();
                break;
            case R.id.skip_btn:
                requireActivity().onBackPressed();
                break;
            case R.id.submit:
                // A blank pad gets a warning instead of the confirmation, so an empty bitmap is
                // never returned.
                if (mPad.isEmpty()) {
                    showAlertDialog("Please insert signatures!");
                } else {
                    showDialog(getString(R.string.almst_dne), getString(R.string.snd_sign_srvrs), true);
                }
                break;
        }
    }


    private void showDialog(String msg, String detailMsg, boolean isCanceled) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(requireActivity());
        View promptView = requireActivity().getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, null);
        alertDialogBuilder.setView(promptView);
        TextView message = (TextView) promptView.findViewById(R.id.message);
        TextView title = (TextView) promptView.findViewById(R.id.title);
        title.setText(msg);
        message.setText(detailMsg);
        Button okButton = (Button) promptView.findViewById(R.id.ok_btn);
        okButton.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        Button cancelButton = (Button) promptView.findViewById(R.id.cancel_btn);
        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog cannot be dismissed by the back key or an outside touch, so it closes only
        // through cancel or OK.
        alertDialog.setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent();
                try {
                    // Encoding and finishing share one try block; if either throws, the error is
                    // printed, no result is set and the activity stays open.
                    intent.putExtra(KEY_SIGNATURE, Utils.convertBitmapToBase64(mPad.getSignatureBitmap()));
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The window background is made transparent so only the inflated layout's own shape shows
        // around the dialog.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        View promptView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alertDialogBuilder.setView(promptView);
        TextView msg = promptView.findViewById(R.id.message);
        msg.setText(message);
        Button okButton = (promptView.findViewById(R.id.ok_btn));
        okButton.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), R.drawable.button_pressed));
        // Not cancelable, so the user must press OK to close it.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        okButton.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void cancelDialogEvent(CancelDialog data) {
        // Events without a cancel object are ignored.
        if (data.getCancelTripObject() != null) {
            showCancelTripDialog(data.getCancelTripObject());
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

    private void showCancelTripDialog(final CancelTripObject cancelTripObject) {
        // Events that arrive while the fragment is stopped are dropped entirely, so neither the
        // database deletion nor the dialog happens.
        if (isActivityOnTop) {
            // EventBus delivers on the poster's thread by default, so the work is moved to the UI
            // thread before views are created.
            requireActivity().runOnUiThread(() -> {
                // Local trip rows are deleted only for a non-empty job id. Both the trip and its
                // trail are removed with the same id.
                if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
                    SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                    SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                    SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                }
                // When isDontShowAlert is true, the database rows are still deleted but no dialog
                // appears and the activity stays open.
                if (!cancelTripObject.isDontShowAlert()) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
                    View promptView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    alertDialogBuilder.setView(promptView);
                    TextView message = (TextView) promptView.findViewById(R.id.message);
                    TextView title = (TextView) promptView.findViewById(R.id.title);
                    title.setText("Trip Update");
                    String msg = "";
                    if (cancelTripObject.getPriorityClient() != null) {
                        msg = "Member " + cancelTripObject.getInternalCode() + cancelTripObject.getPriorityClient().getDisplayName() + " from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    } else {
                        msg = "Trip from " + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                    }

                    // The dialog body shows the message carried by the event object.
                    message.setText(cancelTripObject.getMessage());
                    Button okButton = (promptView.findViewById(R.id.ok_btn));
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCancelable(false);
                    okButton.setOnClickListener(v -> {
                        alertDialog.dismiss();
                        // Confirming the notice closes the whole activity, since the trip it was
                        // collecting a signature for no longer exists.
                        requireActivity().finish();

                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                }
            });
        }
    }

    /**
     * Shows a non-cancelable dialog with the given title and message on the UI thread; pressing OK
     * finishes the activity.
     */
    private void tripCancelDialog(String title, String message) {
        requireActivity().runOnUiThread(() -> {
            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(requireActivity());
            View promptView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
            alertDialogBuilder.setView(promptView);
            TextView msg = (TextView) promptView.findViewById(R.id.message);
            TextView titleMsg = (TextView) promptView.findViewById(R.id.title);
            titleMsg.setText(title);
            msg.setText(message);
            Button okButton = (promptView.findViewById(R.id.ok_btn));
            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    requireActivity().finish();
                }
            });
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.show();
        });
    }

    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Unlike the other dialogs here, this one stays cancelable, so the back key or an outside
     * touch can close it.
     */
    private void showAlert(String msg) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(requireActivity());
        View promptView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        alertDialogBuilder.setView(promptView);
        TextView message = (TextView) promptView.findViewById(R.id.message);
        TextView title = (TextView) promptView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(msg);
        Button okButton = (promptView.findViewById(R.id.ok_btn));
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        okButton.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

}
