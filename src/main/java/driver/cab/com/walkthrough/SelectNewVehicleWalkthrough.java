/*
 * Walks the driver through picking a new vehicle across three panels of one layout, home, scan and
 * odometer, with only one visible at a time. Tapping a panel's button hides the current panel,
 * shows the next one and posts a simulated tap on that panel's hint view. The hint's handler
 * dismisses any open tooltip and shows a new one below the hint. All three tooltip fields share
 * this dismiss-then-build rule, and the last step shows a confirmation dialog whose OK button goes
 * back out of the tour.
 */
package driver.cab.com.walkthrough;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class SelectNewVehicleWalkthrough extends CommonActivity {

    @BindView(R.id.main_view)
    RelativeLayout mainView;

    @BindView(R.id.qr_home_view)
    View qr_home_view;

    @BindView(R.id.qr_home_btn)
    ImageView qr_home_btn;

    @BindView(R.id.done_view)
    View done_view;

    @BindView(R.id.done_btn)
    FontButton done_btn;

    @BindView(R.id.scan_view)
    RelativeLayout scan_view;

    @BindView(R.id.odometer_view)
    RelativeLayout odometer_view;

    @BindView(R.id.save_view)
    View save_view;

    @BindView(R.id.continue_btn)
    FontButton continue_btn;

    /**
     * Each is null until its step first runs; every hint handler and the continue button dismiss
     * all non-null ones, so an old tooltip does not stay behind when the panel changes.
     */
    private Tooltip tooltipQRHomeBtn, tooltipDoneBtn, tooltipSaveOdoBtn;

    DisplayMetrics metrics;
    Typeface typeface;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the application whenever it returns to the foreground.
        MyApplication.setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tooltip_tour_select_vehicle);
        if (!Utils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ButterKnife.bind(this);

        metrics = getResources().getDisplayMetrics();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/helviteca.otf");

        // Starts on the home panel only; the scan and odometer panels stay hidden until their
        // buttons are tapped.
        mainView.setVisibility(View.VISIBLE);
        scan_view.setVisibility(View.GONE);
        odometer_view.setVisibility(View.GONE);

        qr_home_view.setOnClickListener(v -> {
            if(tooltipQRHomeBtn!=null){
                tooltipQRHomeBtn.dismiss();
            }
            if(tooltipDoneBtn!=null){
                tooltipDoneBtn.dismiss();
            }
            if(tooltipSaveOdoBtn!=null){
                tooltipSaveOdoBtn.dismiss();
            }

            // maxWidth is half the screen width, e.g. 540 pixels on a 1080-pixel display, and the
            // tooltip shows below the hint view.
            tooltipQRHomeBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text(" From here driver can scan and get new vehicle from the fleet.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltipQRHomeBtn.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Posted, and placed after the listener is set, so the first tooltip appears on its own
        // once onCreate has returned.
        qr_home_view.post(() -> qr_home_view.performClick());

        qr_home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler leaves the home tooltip open; the done-view click, posted to run
                // after this handler returns, dismisses it before showing the scan tooltip.
                mainView.setVisibility(View.GONE);
                odometer_view.setVisibility(View.GONE);
                scan_view.setVisibility(View.VISIBLE);

                done_view.post(() -> done_view.performClick());
            }
        });

        done_view.setOnClickListener(v -> {
            if(tooltipQRHomeBtn!=null){
                tooltipQRHomeBtn.dismiss();
            }
            if(tooltipDoneBtn!=null){
                tooltipDoneBtn.dismiss();
            }
            if(tooltipSaveOdoBtn!=null){
                tooltipSaveOdoBtn.dismiss();
            }

            tooltipDoneBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Scan QR code pasted on the vehicle or enter a tracking number of the vehicle")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltipDoneBtn.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the QR button: switch to the odometer panel, then the posted
                // save-view click closes the scan tooltip and shows the odometer tooltip.
                mainView.setVisibility(View.GONE);
                scan_view.setVisibility(View.GONE);
                odometer_view.setVisibility(View.VISIBLE);

                save_view.post(() -> save_view.performClick());
            }
        });

        save_view.setOnClickListener(v -> {
            if(tooltipQRHomeBtn!=null){
                tooltipQRHomeBtn.dismiss();
            }
            if(tooltipDoneBtn!=null){
                tooltipDoneBtn.dismiss();
            }
            if(tooltipSaveOdoBtn!=null){
                tooltipSaveOdoBtn.dismiss();
            }

            tooltipSaveOdoBtn = new Tooltip.Builder(this)
                    .anchor(v, 0, 0, false)
                    .text("Enter selected vehicle odometer value and save it.")
                    .styleId(R.style.ToolTipAltStyle)
                    .typeface(typeface)
                    .maxWidth(metrics.widthPixels/2)
                    .arrow(true)
                    .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
                    .closePolicy(getClosePolicy())
                    .showDuration(999999999)
                    .overlay(true)
                    .create();

            tooltipSaveOdoBtn.show(v, Tooltip.Gravity.BOTTOM, true);
        });

        // Final step: closes any open tooltip and shows a fixed success message; no fleet data is
        // changed in this activity.
        continue_btn.setOnClickListener(v -> {
            if(tooltipQRHomeBtn!=null){
                tooltipQRHomeBtn.dismiss();
            }
            if(tooltipDoneBtn!=null){
                tooltipDoneBtn.dismiss();
            }
            if(tooltipSaveOdoBtn!=null){
                tooltipSaveOdoBtn.dismiss();
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // No parent is given because the dialog provides the container, hence the suppressed
            // lint warning.
            @SuppressLint("InflateParams") final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);
            TextView message = dialogView.findViewById(R.id.message);
            ((TextView) dialogView.findViewById(R.id.title)).setText(getString(R.string.alert));
            message.setText("Fleet has been updated successfully.");
            Button ok_btn = dialogView.findViewById(R.id.ok_btn);
            final AlertDialog dialog = builder.create();
            // OK dismisses the dialog first and then leaves the tour through normal back
            // navigation.
            ok_btn.setOnClickListener(v1 -> {
                dialog.dismiss();
                onBackPressed();
            });
            // The window background is set transparent after show, so only the inflated layout's
            // own background is visible.
            dialog.show();
            //noinspection ConstantConditions
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        });

    }

    /**
     * A touch inside a tooltip closes it, touches elsewhere leave it showing, and the touch is
     * passed on rather than consumed.
     */
    private ClosePolicy getClosePolicy() {
        return new ClosePolicy.Builder().inside(true).outside(false).consume(false).build();
    }
}
