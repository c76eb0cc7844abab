/*
 * Lets a driver edit three odometer readings (begin, start, stop), prefilled from the launching
 * intent, and returns the edited texts to the caller as a RESULT_OK intent under KEY_BEGIN,
 * KEY_START and KEY_STOP. Pressing save runs checkOfValidation, which compares each entry with its
 * starting value. If any rose by 300 or more, showAlertWithButton asks for confirmation before
 * returning, and for one fixed company id the check is skipped. From onCreate until onDestroy the
 * activity also listens on the shared WebIO socket for "createDispatchTrip", and closes itself
 * when that event reports success.
 */
package driver.cab.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.dialog.Progress;
import driver.cab.com.sockets.FixBugListener;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

public class EditOdometerActivity extends BaseActivity
{
    /**
     * Extra keys used both for the incoming prefilled values and for the outgoing result, so the
     * caller and this activity must agree on them.
     */
    public static final String KEY_BEGIN = "odometerBegin";
    public static final String KEY_START = "odometerStart";
    public static final String KEY_STOP = "odometerStop";
    public static final int REQUEST_CODE = 173;
    /**
     * Starting readings from the intent, kept as strings; checkOfValidation parses them as the
     * baselines, with "" treated as 0.
     */
    private String beginOdo = "";
    private String startOdo = "";
    private String stopOdo = "";
    int lstBeg;
    int lstSto;
    int lstStr;

    @BindView(R.id.begin)
    FontEditText begin;
    @BindView(R.id.start)
    FontEditText start;
    @BindView(R.id.stop)
    FontEditText stop;
    @BindView(R.id.save_btn)
    FontButton saveBtn;
    @BindView(R.id.main_layout)
    RelativeLayout main;

    private Progress mProgress;


    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the UI
     * thread even when the socket delivers the event on another thread.
     */
    private Handler handler = new Handler();
    private FixBugListener createTripListener = new FixBugListener() {
        @Override
        public void call(final String s) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.print("createDispatchTrip: " + s);
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }

                    // The payload is parsed as a CommonResponse. On success a short toast with the
                    // server message is shown with the application context and the screen closes;
                    // otherwise the message is shown over the main layout and the driver stays
                    // here.
                    CommonResponse response = new Gson().fromJson(s, CommonResponse.class);
                    if (response.isSuccess()) {
                        Toast.makeText(MyApplication.getApplication(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        EditOdometerActivity.this.finish();
                    } else {
                        Utils.showError(main, response.getMessage());
                    }

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_odometer);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, "Edit Odometer Values", Fonts.helviteca.getName()));
        // One Progress dialog is built per activity and dismissed when the trip response arrives.
        mProgress = new Progress();
        mProgress.make(this);

        // getExtras() must be non-null, so launching without any extras throws here; a missing key
        // yields "".
        beginOdo = this.getIntent().getExtras().getString(KEY_BEGIN, "");
        startOdo = this.getIntent().getExtras().getString(KEY_START, "");
        stopOdo = this.getIntent().getExtras().getString(KEY_STOP, "");

        if (beginOdo == null)
            beginOdo = "";
        if (startOdo == null)
            startOdo = "";
        if (stopOdo == null)
            stopOdo = "";

        // append puts the prefilled text into each field with the cursor after it.
        begin.append(beginOdo);
        start.append(startOdo);
        stop.append(stopOdo);
        // Registered on the singleton socket so replies reach this screen; onDestroy removes this
        // same listener instance.
        WebIO.getInstance().addEvent("createDispatchTrip", createTripListener);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The action-bar up arrow behaves like the back key and leaves without setting a result.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    @OnClick(R.id.save_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn: {

                checkOfValidation();

            }
            break;
        }
    }

    private void checkOfValidation() {
        String msg = "";
        int errorCode = 0;
        // Baselines from the intent, where an empty string counts as 0. A non-numeric value makes
        // parseInt throw NumberFormatException, and nothing here catches it.
        int lstBeg = Integer.parseInt(beginOdo.equals("") ? "0" : beginOdo);
        int lstStr = Integer.parseInt(startOdo.equals("") ? "0" : startOdo);
        int lstSto = Integer.parseInt(stopOdo.equals("") ? "0" : stopOdo);

        // Edited values go through geteditData so an empty field parses as 0; any other non-digit
        // text throws the same NumberFormatException.
        int lstEdtBeg = Integer.parseInt(geteditData(begin.getText().toString()));
        int lstEdtStr = Integer.parseInt(geteditData(start.getText().toString()));
        int lstEdtSto = Integer.parseInt(geteditData(stop.getText().toString()));


        // Only increases of 300 or more are flagged. For example, last begin 1000 with 1300
        // entered gives 300 and adds "Last Begin: 1000", while 1299 or any lower number passes.
        // errorCode ends as the code of the last field flagged.
        if ((lstEdtBeg - lstBeg) >= 300) {
            msg = "Last Begin: " + lstBeg;
            errorCode = 1;
        }
        if ((lstEdtStr - lstStr) >= 300) {
            if (msg.equals("")) {
                msg = "Last Start: " + lstStr;
            } else {
                // Start is joined to an earlier part with three spaces, while Stop below starts a
                // new line.
                msg = msg + "   Last Start: " + lstStr;
            }
            errorCode = 2;
        }
        if ((lstEdtSto - lstSto) >= 300) {
            if (msg.equals("")) {
                msg = "Last Stop: " + lstSto;
            } else {
                msg = msg + "\nLast Stop: " + lstSto;
            }
            errorCode = 3;
        }

        // For a driver whose company id equals this fixed value, the jump check is ignored and the
        // edited texts go straight back.
        User user = UserData.getProfileInfo(this);
        if (user != null && user.getDriverCompany() != null && user.getDriverCompany().getId() != null && user.getDriverCompany().getId().equals("67ab9a6694144a46a5f45d7d")) {
            Intent i = new Intent();
            i.putExtra(KEY_BEGIN, begin.getText().toString());
            i.putExtra(KEY_START, start.getText().toString());
            i.putExtra(KEY_STOP, stop.getText().toString());
            setResult(RESULT_OK, i);
            finish();
        } else {
            // With nothing flagged the edits are returned at once; otherwise the driver must
            // confirm in the dialog.
            if (msg.equals("")) {
                Intent i = new Intent();
                i.putExtra(KEY_BEGIN, begin.getText().toString());
                i.putExtra(KEY_START, start.getText().toString());
                i.putExtra(KEY_STOP, stop.getText().toString());
                setResult(RESULT_OK, i);
                finish();
            } else {
                // errorCode 0 selects the singular message resource, and any other code selects
                // the plural one.
                if (errorCode == 0) {
                    showAlertWithButton(msg + "\n\n" + getString(R.string.odometer_value_is_more_then_error));
                } else {
                    showAlertWithButton(msg + "\n\n" + getString(R.string.odometer_values_are_more_then_error));
                }
            }
        }
    }

    /**
     * Maps an empty field to "0" so parseInt gets a number; any other text passes through
     * unchanged.
     */
    private String geteditData(String data) {
        if (data.equals("")) {
            return "0";
        } else {
            return data;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the singleton socket from calling back into a destroyed
        // activity.
        WebIO.getInstance().remove("createDispatchTrip", createTripListener);

    }

    /**
     * Confirmation dialog. Yes returns the current field texts with RESULT_OK, exactly as the
     * unflagged path does; No only dismisses, so the driver can keep editing.
     */
    private void showAlertWithButton(String error) {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.end_trip_dialog_layout, null);
        builder.setView(dialogLayout);

        TextView textMessage = dialogLayout.findViewById(R.id.message);
        TextView textTitle = dialogLayout.findViewById(R.id.title);
        textTitle.setText(getString(R.string.alert));
        textMessage.setText(error);
        Button okbtn = dialogLayout.findViewById(R.id.ok_btn);
        okbtn.setText(getString(R.string.yes));
        Button cancelbtn = dialogLayout.findViewById(R.id.cancel_btn);
        cancelbtn.setText(getString(R.string.no));
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent i = new Intent();
                i.putExtra(KEY_BEGIN, begin.getText().toString());
                i.putExtra(KEY_START, start.getText().toString());
                i.putExtra(KEY_STOP, stop.getText().toString());
                setResult(RESULT_OK, i);
                finish();
            }
        });

        // A transparent window background lets the inflated layout's own background show through.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
    }

    /**
     * Single-button alert whose OK only dismisses; here the transparent background is set after
     * show().
     */
    private void showAlert(String error) {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);
        builder.setView(dialogLayout);

        TextView textMessage = dialogLayout.findViewById(R.id.message);
        TextView textTitle = dialogLayout.findViewById(R.id.title);
        textTitle.setText(getString(R.string.alert));
        textMessage.setText(error);
        Button okbtn = dialogLayout.findViewById(R.id.ok_btn);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }


}
