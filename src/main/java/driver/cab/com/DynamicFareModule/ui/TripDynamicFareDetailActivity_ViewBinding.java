/*
 * Looks up each of TripDynamicFareDetailActivity's thirty bound views by id under a root and
 * stores it in the matching field. unbind nulls the same thirty fields and may run only once. No
 * click listeners are set here, so unbinding only clears fields.
 */
package driver.cab.com.DynamicFareModule.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class TripDynamicFareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released, so a second unbind throws.
   */
  private TripDynamicFareDetailActivity target;

  @UiThread
  public TripDynamicFareDetailActivity_ViewBinding(TripDynamicFareDetailActivity target) {
    // The decor view is the root of the whole window, so views set by setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDynamicFareDetailActivity_ViewBinding(TripDynamicFareDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view is not of the stated type, so a layout change that drops or retypes a view fails
    // when the screen opens.
    target.cancelReasonCard = Utils.findRequiredViewAsType(source, R.id.cancel_reason_rl, "field 'cancelReasonCard'", RelativeLayout.class);
    target.fareBreakdown = Utils.findRequiredViewAsType(source, R.id.fare_breakdown, "field 'fareBreakdown'", LinearLayout.class);
    target.signatureLayout = Utils.findRequiredViewAsType(source, R.id.signature_layout_card, "field 'signatureLayout'", CardView.class);
    target.associateImageLayoutCard = Utils.findRequiredViewAsType(source, R.id.associate_image_layout_card, "field 'associateImageLayoutCard'", CardView.class);
    // Here associateImage is an ImageView, unlike the String of the same name in
    // ReturnAssistanceActivity.
    target.associateImage = Utils.findRequiredViewAsType(source, R.id.associateImage, "field 'associateImage'", ImageView.class);
    target.updateAssociateImage = Utils.findRequiredViewAsType(source, R.id.update_associate_image, "field 'updateAssociateImage'", TextView.class);
    target.associate_image_text = Utils.findRequiredViewAsType(source, R.id.associate_image_text, "field 'associate_image_text'", FontTextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", ImageView.class);
    target.waitTimeTV = Utils.findRequiredViewAsType(source, R.id.add_wait_time, "field 'waitTimeTV'", TextView.class);
    target.updateWaitTime = Utils.findRequiredViewAsType(source, R.id.update_wait_time, "field 'updateWaitTime'", TextView.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", RelativeLayout.class);
    target.updateSign = Utils.findRequiredViewAsType(source, R.id.update_sign, "field 'updateSign'", TextView.class);
    target.time_stamp = Utils.findRequiredViewAsType(source, R.id.time_stamp, "field 'time_stamp'", FontTextView.class);
    target.wait_tim_texttt = Utils.findRequiredViewAsType(source, R.id.wait_tim_texttt, "field 'wait_tim_texttt'", FontTextView.class);
    target.started_text = Utils.findRequiredViewAsType(source, R.id.started_text, "field 'started_text'", FontTextView.class);
    target.finished_text = Utils.findRequiredViewAsType(source, R.id.finished_text, "field 'finished_text'", FontTextView.class);
    target.on_scenetxt = Utils.findRequiredViewAsType(source, R.id.on_scenetxt, "field 'on_scenetxt'", FontTextView.class);
    target.cancelled_text = Utils.findRequiredViewAsType(source, R.id.cancelled_text, "field 'cancelled_text'", FontTextView.class);
    target.reason_texttt = Utils.findRequiredViewAsType(source, R.id.reason_texttt, "field 'reason_texttt'", FontTextView.class);
    target.beginn = Utils.findRequiredViewAsType(source, R.id.beginn, "field 'beginn'", FontTextView.class);
    target.additional_info_notes = Utils.findRequiredViewAsType(source, R.id.additional_info_notes, "field 'additional_info_notes'", FontTextView.class);
    target.reasonn_text = Utils.findRequiredViewAsType(source, R.id.reasonn_text, "field 'reasonn_text'", FontTextView.class);
    // These field names do not match their ids: phoneLayout uses l4, phIcon uses icccc and phoneTV
    // uses appointment_date, so renaming a layout id means changing the lookup here as well.
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.l4, "field 'phoneLayout'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.phIcon = Utils.findRequiredViewAsType(source, R.id.icccc, "field 'phIcon'", ImageView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'phoneTV'", TextView.class);
    target.signTypeTV = Utils.findRequiredViewAsType(source, R.id.sign_type, "field 'signTypeTV'", TextView.class);
    target.fareListRV = Utils.findRequiredViewAsType(source, R.id.fare_list, "field 'fareListRV'", RecyclerView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", FontTextView.class);
    target.notesCard = Utils.findRequiredViewAsType(source, R.id.notes_card, "field 'notesCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDynamicFareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a call that fails partway still makes a
    // repeat call throw.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they can be released
    // once the activity is destroyed.
    target.cancelReasonCard = null;
    target.fareBreakdown = null;
    target.signatureLayout = null;
    target.associateImageLayoutCard = null;
    target.associateImage = null;
    target.updateAssociateImage = null;
    target.associate_image_text = null;
    target.signature = null;
    target.waitTimeTV = null;
    target.updateWaitTime = null;
    target.buttonsLayout = null;
    target.updateSign = null;
    target.time_stamp = null;
    target.wait_tim_texttt = null;
    target.started_text = null;
    target.finished_text = null;
    target.on_scenetxt = null;
    target.cancelled_text = null;
    target.reason_texttt = null;
    target.beginn = null;
    target.additional_info_notes = null;
    target.reasonn_text = null;
    target.phoneLayout = null;
    target.line = null;
    target.phIcon = null;
    target.phoneTV = null;
    target.signTypeTV = null;
    target.fareListRV = null;
    target.note = null;
    target.notesCard = null;
  }
}
