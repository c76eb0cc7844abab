/*
 * Shows the driver's end-of-trip receipt. onCreate binds the views and then hands the launching
 * intent to setData, which fills in the fare, payment method, track id and created time and wires
 * up the buttons. onNewIntent runs setData again, so a reused instance shows the newer trip.
 * Between onCreate and onDestroy the activity is registered on EventBus: it closes on a
 * DissMissReciptEvent, shows an alert for a DialogAlertEvent, and handles a CancelDialog event by
 * deleting the trip locally. The cancel dialog only appears while the activity is started, which
 * is tracked by isActivityOnTop. Finish either just closes the screen or, when no company type was
 * passed, opens RequestInvoiceActivity first.
 */
package driver.cab.com.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import driver.cab.com.DispatcherModule.ui.activities.DispatcherDashboardActivity;
import driver.cab.com.DissMissReciptEvent;
import driver.cab.com.DynamicFareModule.ui.RequestInvoiceActivity;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.database.SQLiteDatabaseHandler;
import driver.cab.com.communication.models.CancelTripObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.event.CancelDialog;
import driver.cab.com.event.DialogAlertEvent;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class ReciptActivity extends CommonActivity {

    /**
     * Taken from the "data1" extra and passed on to support and to the invoice screen.
     */
    private String jobId = "";
    /**
     * Defaults to "" so trip_id shows empty text when no track id extra was ever given; a later
     * intent without the extra keeps the earlier value.
     */
    private String trackId = "";
    private String createdTime = "";
    /**
     * A non-empty value makes Finish simply close; an empty one routes through
     * RequestInvoiceActivity.
     */
    private String companyType = "";
    private Button bFinish;
    private FontTextView id, trip_id;
    private TextView total, reciptDate, paywith;
    private Button mCustomerSupport, mContactCustomer;
    /**
     * Extra keys that setData reads from the launching or new intent.
     */
    public static final String KEY_JOB_TYPE = "keyjobtype";
    public static final String KEY_TOTAL_FARE = "totalfare";
    public static final String KEY_PAYMENT_TYPE = "paymenttype";
    public static final String KEY_JOB_TRACK_ID = "keyjobTrackId";
    public static final String KEY_JOB_CREADTED_TIME = "sdsd sdc";
    public static final String KEY_CUSTOMER_NUMBER = "customernumber";
    public static final String KEY_COMPANY_TYPE = "company_type";
    private String associateImage = "";

    ImageView tapIcon;
    User user;
    /**
     * Mirrors the driver company's take-trip-end-image setting; it stays false when the user or
     * company is missing.
     */
    private boolean isTakeTripEndPicture = false;
    LinearLayout topView;
    FontTextView tittle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feed_back);
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!Utils.isTablet(this)) {
            //set portrate mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registration lasts until onDestroy, so the @Subscribe methods below receive events for
        // the activity's whole life, even while it is stopped.
        EventBus.getDefault().register(this);

        topView = findViewById(R.id.tool_view);
        tapIcon = (ImageView) findViewById(R.id.tapIcon);
        tapIcon.setVisibility(View.GONE);
        user = UserData.getProfileInfo(this);
        // The tap icon only shows for a profile whose role equals "dispatcher", ignoring case.
        if (user != null && user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
            tapIcon.setVisibility(View.VISIBLE);
        }
        isTakeTripEndPicture = false;
        if (this.user != null && this.user.getDriverCompany() != null && this.user.getDriverCompany().isTakeTripEndImage()) {
            isTakeTripEndPicture = this.user.getDriverCompany().isTakeTripEndImage();
        }
        // For dispatchers, tapping the top bar opens the dispatcher dashboard from whatever
        // activity is current, unless that activity already is the dashboard.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user.getProfileRole() != null && user.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    if (!(MyApplication.getCurrentActivity() instanceof DispatcherDashboardActivity))
                        ActivityUtils.startDispatcherDashboardActivity(MyApplication.getCurrentActivity());
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        tittle = (FontTextView) findViewById(R.id.title);
        // Blanking the toolbar's own title leaves only the custom FontTextView title visible.
        toolbar.setTitle("");
        tittle.setText(getString(R.string.feed_back));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_v2);

        total = (TextView) findViewById(R.id.total);
        reciptDate = (TextView) findViewById(R.id.date);
        mCustomerSupport = (Button) findViewById(R.id.bCustomerSupport);
        mContactCustomer = (Button) findViewById(R.id.bContactCustomer);
        id = (FontTextView) findViewById(R.id.id);
        trip_id = (FontTextView) findViewById(R.id.trip_id);
        bFinish = (Button) findViewById(R.id.bFinish);
        paywith = (TextView) findViewById(R.id.paywith);

        setData(getIntent());
    }

    /**
     * Fills the receipt from an intent and re-attaches every button listener so they capture this
     * intent; it is called from onCreate and again from onNewIntent.
     */
    private void setData(final Intent data) {
        jobId = data.getStringExtra("data1");
        if (data.hasExtra("associateImage")) {
            associateImage = data.getStringExtra("associateImage");
        }
        companyType = data.getStringExtra(KEY_COMPANY_TYPE);
        if (data.hasExtra(KEY_JOB_TRACK_ID))
            trackId = data.getStringExtra(KEY_JOB_TRACK_ID);

        // The created-time line is only updated when the extra is present; otherwise the previous
        // text stays.
        if (data.hasExtra(KEY_JOB_CREADTED_TIME)) {
            createdTime = data.getStringExtra(KEY_JOB_CREADTED_TIME);
            id.setText(DateUtils.changeDateFormateForTextView(createdTime));
        }

        DateTime dt = DateUtils.ConvertDateToDateTime(new Date());

        String date = dt.toString();
        trip_id.setText(trackId);
        // The fare extra is parsed as a double, rounded to two digits and prefixed with "$". A
        // missing extra makes parseDouble throw NullPointerException, and non-numeric text throws
        // NumberFormatException; neither is caught here.
        total.setText("$" + Utils.roundTwoDigits(Double.parseDouble(data.getStringExtra(KEY_TOTAL_FARE))));

        try {
            // The receipt date is the moment the screen is filled, not the trip time; formatting
            // errors are only logged.
            reciptDate.setText(DateUtils.standardTimeFormate(DateTime.now().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The payment type is matched case-insensitively against the lowercased paynow and
        // paywithkey strings; any other value, including an unknown one, is labelled as cash.
        if (data.getStringExtra(KEY_PAYMENT_TYPE).equalsIgnoreCase(getString(R.string.paynow).toLowerCase())) {
            paywith.setText(R.string.customer_paid_with_saved_credit_card);
        } else if (data.getStringExtra(KEY_PAYMENT_TYPE).equalsIgnoreCase(getString(R.string.paywithkey).toLowerCase())) {
            paywith.setText(R.string.customer_paid_with_card_details_manually);
        } else {
            paywith.setText(R.string.customer_paid_with_cash);
        }

        mCustomerSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getSupport(ReciptActivity.this, jobId, getString(R.string.messanger), true);
            }
        });

        mContactCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacting goes through a confirmation dialog rather than dialling straight
                // away.
                showCashDialog(data);
            }
        });

        bFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Companies identified by type just close the receipt; other trips continue to the
                // invoice request with the job id and associate image.
                if (!companyType.isEmpty()) {
                    finish();
                } else {
                    Intent go = new Intent(ReciptActivity.this, RequestInvoiceActivity.class);
                    go.putExtra("jobId", jobId);
                    go.putExtra("associateImage", associateImage);
                    startActivity(go);
                    finish();
                }
            }
        });
    }

    /**
     * Opens the dialer prefilled with the dispatch phone number from resources, without placing
     * the call; if no app handles ACTION_DIAL, the exception is only logged.
     */
    private void ContactCustomer(Intent data) {
        try {
            String numbers = getResources().getString(R.string.despatch_phone_number);
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            callIntent.setData(Uri.parse("tel:" + numbers));
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            activityException.printStackTrace();
        }
    }

    /**
     * Builds a yes/no confirmation for calling base. Yes dials and then dismisses, No only
     * dismisses, and because the dialog is not cancelable, back or outside taps cannot close it.
     */
    private void showCashDialog(final Intent data) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ReciptActivity.this);
        AlertDialog alertDialog;
        // The typed null parent lets the layout inflate without attaching; setView attaches it to
        // the dialog.
        final ViewGroup nullParent = null;
        View dialogView;
        dialogView = getLayoutInflater().inflate(R.layout.end_trip_dialog_layout, nullParent);
        builder.setView(dialogView);
        TextView message = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        message.setText(getString(R.string.are_you_sure_call_to_base));
        final Button ok = (Button) dialogView.findViewById(R.id.ok_btn);
        ok.setText(MyApplication.getApplication().getString(R.string.yes));

        final Button cancel = (Button) dialogView.findViewById(R.id.cancel_btn);
        cancel.setText(MyApplication.getApplication().getString(R.string.no));
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactCustomer(data);
                alertDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering as the current activity lets the top-bar handler and other code find this
        // screen.
        MyApplication.setCurrentActivity(this);

        Window window = this.getWindow();
        // These flags let the receipt appear over the lock screen and wake the display.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes every field and listener for the new trip instead of creating a second
        // receipt.
        setData(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // receiving message through event Bus and update UI
    @Subscribe
    public void onEvent(DissMissReciptEvent data) {
        // Any DissMissReciptEvent posted while registered closes the receipt.
        finish();
    }

    // receiving message through event Bus and update UI
    @Subscribe
    public void cancelDialogEvent(CancelDialog event) {
        // Events without a cancel object are ignored.
        if (event.getCancelTripObject() != null) {
            showCancelTripDialog(event.getCancelTripObject());
        }
    }

    /**
     * True only between onStart and onStop. A cancellation that arrives while the screen is
     * stopped is dropped completely, including the database cleanup.
     */
    private boolean isActivityOnTop = false;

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
        if (isActivityOnTop) {
            // EventBus delivers on the posting thread by default, so the database work and dialog
            // are moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The trip and its trail rows are removed only when the job id is non-empty.
                    if (cancelTripObject.getJobId() != null && cancelTripObject.getJobId().length() > 0) {
                        SQLiteDatabaseHandler db = SQLiteDatabaseHandler.getHandler(MyApplication.getApplication());
                        SQLiteDatabaseHandler.deleteTripFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                        SQLiteDatabaseHandler.deleteTripTrailFromDB(MyApplication.getApplication(), cancelTripObject.getJobId());
                    }


                    // dontShowAlert only suppresses the dialog; the local deletion above has
                    // already run.
                    if (!cancelTripObject.isDontShowAlert()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReciptActivity.this);
                        AlertDialog alertDialog;

                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        builder.setView(dialogView);
                        TextView message = (TextView) dialogView.findViewById(R.id.message);
                        TextView title = (TextView) dialogView.findViewById(R.id.title);
                        title.setText("Trip Update");
                        if (cancelTripObject.getPriorityClient() != null) {
                            String text = "Member " + cancelTripObject.getPriorityClient().getDisplayName() + " from "
                                    + cancelTripObject.getJobOriginAddress() + " has been cancelled & removed.";
                        } else {
                            String text = "Trip from " + cancelTripObject.getJobOriginAddress()
                                    + " has been cancelled & removed.";
                        }
                        // The dialog shows the message carried in the cancel object.
                        message.setText(cancelTripObject.getMessage());
                        final Button ok = (Button) dialogView.findViewById(R.id.ok_btn);

                        alertDialog = builder.create();
                        alertDialog.setCancelable(false);


                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                // Acknowledging the cancellation closes both the dialog and the
                                // receipt.
                                finish();
                            }
                        });

                        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        alertDialog.show();
                    }
                }
            });
        }

    }

    @Subscribe
    public void onDisplayDialogEvent(DialogAlertEvent event) {
        showAlert(event.getMessage());
    }

    /**
     * Shows a generic one-button alert. Unlike the other dialogs here, it stays cancelable, and
     * its background is set after show.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReciptActivity.this);
        AlertDialog alertDialog;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(dialogView);

        TextView msg = (TextView) dialogView.findViewById(R.id.message);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(getString(R.string.alert));
        msg.setText(message);
        final Button ok = (Button) dialogView.findViewById(R.id.ok_btn);
        alertDialog = builder.create();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

    }
}
