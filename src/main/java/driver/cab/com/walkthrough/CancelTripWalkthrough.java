/*
 * Runs a two-step guided tour of cancelling a trip using anchored tooltips. It opens on the
 * details view with a tooltip on the cancel button. Tapping cancel swaps to the cancel-reasons
 * view and triggers a tooltip on the no-show option. Tapping that option shows a success dialog
 * whose OK button leaves the screen. The two tooltip fields are shared by all handlers, and each
 * handler dismisses both before building its own, so at most one tooltip is on screen.
 */
package driver.cab.com.walkthrough;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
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

public class CancelTripWalkthrough extends CommonActivity {

  @BindView(R.id.details_view)
  RelativeLayout details_view;
  @BindView(R.id.cancel_reasons_view)
  RelativeLayout cancel_reasons_view;
  @BindView(R.id.member_now_show_view)
  View member_now_show_view;
  @BindView(R.id.cancel_btn_view)
  View cancel_btn_view;
  @BindView(R.id.member_now_show)
  FontButton member_now_show;
  @BindView(R.id.cancel_btn)
  FontButton cancel_btn;
  Typeface typeface;
  private Tooltip tooltipCancelBtn;
  private Tooltip tooltipNoShowBtn;
  DisplayMetrics metrics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tooltip_tour_cancel_atrip);
    // Phones are locked to portrait; on tablets the orientation is left as requested elsewhere.
    if (!Utils.isTablet(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Binding must follow setContentView, because the bound views are looked up in the layout just
    // set.
    ButterKnife.bind(this);
    // Used to cap tooltip width at half the screen. For example, a 1080-pixel-wide display gives
    // tooltips at most 540 pixels.
    metrics = getResources().getDisplayMetrics();

    // Loaded once here and passed to every tooltip this screen builds.
    typeface = Typeface.createFromAsset(getAssets(),
        "fonts/helviteca.otf");
    // Initial state of the tour: details shown, reasons hidden until cancel is tapped.
    details_view.setVisibility(View.VISIBLE);
    cancel_reasons_view.setVisibility(View.GONE);

    // First tour step. The tooltip anchors to the tapped view and sits above it.
    cancel_btn_view.setOnClickListener(v -> {
      if (tooltipCancelBtn != null) {
        tooltipCancelBtn.dismiss();
      }
      if (tooltipNoShowBtn != null) {
        tooltipNoShowBtn.dismiss();
      }
      // The show duration of 999999999 ms is about 11.6 days, so the tooltip stays up until one of
      // the handlers dismisses it.
      tooltipCancelBtn = new Tooltip.Builder(CancelTripWalkthrough.this)
          .anchor(v, 0, 0, false)
          .text("Press cancel button in the trip details screen")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      tooltipCancelBtn.show(v, Tooltip.Gravity.TOP, true);
    });

    // The click is posted rather than called directly so it runs from the view's message queue
    // after setup, when the anchor can be positioned.
    cancel_btn_view.post(() -> {
      cancel_btn_view.performClick();
    });

    // Advances the tour. The reasons view replaces the details view, and the posted click on the
    // no-show marker raises the second tooltip once that view is showing.
    cancel_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        details_view.setVisibility(View.GONE);
        cancel_reasons_view.setVisibility(View.VISIBLE);
        member_now_show_view.post(() -> {
          member_now_show_view.performClick();
        });
      }
    });

    member_now_show_view.setOnClickListener(v -> {
      if (tooltipCancelBtn != null) {
        tooltipCancelBtn.dismiss();
      }
      if (tooltipNoShowBtn != null) {
        tooltipNoShowBtn.dismiss();
      }
      tooltipNoShowBtn = new Tooltip.Builder(CancelTripWalkthrough.this)
          .anchor(v, 0, 0, false)
          .text("Choose reason of trip cancellation")
          .styleId(R.style.ToolTipAltStyle)
          .typeface(typeface)
          .maxWidth(metrics.widthPixels / 2)
          .arrow(true)
          .floatingAnimation(Tooltip.Animation.Companion.getDEFAULT())
          .closePolicy(getClosePolicy())
          .showDuration(999999999L)
          .overlay(true)
          .create();
      // Same builder settings as the first step, but the tooltip is placed below its anchor.
      tooltipNoShowBtn.show(v, Tooltip.Gravity.BOTTOM, true);
    });

    // Final step: both tooltips are closed before the confirmation dialog opens over the screen.
    member_now_show.setOnClickListener(v -> {
      if (tooltipCancelBtn != null) {
        tooltipCancelBtn.dismiss();
      }
      if (tooltipNoShowBtn != null) {
        tooltipNoShowBtn.dismiss();
      }
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      // The dialog content comes from a custom layout whose title, message and OK button are
      // filled in here.
      View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
      dialog.setView(view);
      TextView message = view.findViewById(R.id.message);
      TextView title = view.findViewById(R.id.title);
      title.setText(getString(R.string.alert));
      message.setText("Trip has been cancelled successfully.");

      Button ok = view.findViewById(R.id.ok_btn);
      final AlertDialog alert = dialog.create();
      ok.setOnClickListener(v1 -> {
        alert.dismiss();
        // Closing the dialog also ends the walkthrough by going back.
        onBackPressed();
      });
      alert.show();
      // Called after show(), so the window exists. A transparent background lets only the custom
      // layout's own drawing appear.
      alert.getWindow().setBackgroundDrawableResource(R.color.transparent);
    });
  }

  /**
   * A touch inside the tooltip closes it, a touch outside does not, and the touch is not consumed,
   * so it still reaches the view underneath.
   */
  private ClosePolicy getClosePolicy() {
    return new ClosePolicy.Builder()
        .inside(true)
        .outside(false)
        .consume(false)
        .build();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registers this screen with MyApplication as the current activity each time it comes to the
    // foreground.
    MyApplication.setCurrentActivity(this);
  }

}
