/*
 * Connects each view field of OfferJobAdapter.ViewHolder to its view in an inflated row, and later
 * releases those references. ButterKnife.bind in the ViewHolder constructor runs this constructor,
 * so every field is set before that constructor attaches click listeners and font sizes. Each
 * lookup goes through findRequiredViewAsType, which throws an exception naming the field when the
 * id is absent from the layout or the view has another type. unbind reverses the constructor by
 * nulling the same fields, and it can succeed only once.
 */
package driver.cab.com.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * ButterKnife finds this class by the holder's binary class name plus the _ViewBinding suffix, so
 * its name has to stay in step with OfferJobAdapter.ViewHolder.
 */
public class OfferJobAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private OfferJobAdapter.ViewHolder target;

  /**
   * source is the root of the row inflated from the layout. Each id below must exist in that
   * layout, or constructing the holder throws and no row can be created.
   */
  public OfferJobAdapter$ViewHolder_ViewBinding(OfferJobAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument only feeds the error message, so it should match the field name for a
    // readable failure.
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.main_header, "field 'mainHeader'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.header, "field 'name'", TextView.class);
    target.is_corporate = Utils.findRequiredViewAsType(source, R.id.is_corporate, "field 'is_corporate'", ImageView.class);
    target.privatePayStamp = Utils.findRequiredViewAsType(source, R.id.privatePayStamp, "field 'privatePayStamp'", ImageView.class);
    // Some fields are looked up under ids with other names: tripID uses R.id.status and name uses
    // R.id.header. Renaming a layout id means editing both the lookup here and the @BindView in
    // the holder.
    target.tripID = Utils.findRequiredViewAsType(source, R.id.status, "field 'tripID'", TextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.pickDate = Utils.findRequiredViewAsType(source, R.id.pick_date, "field 'pickDate'", FontTextView.class);
    target.willCallActivateImage = Utils.findRequiredViewAsType(source, R.id.willCallActivateImage, "field 'willCallActivateImage'", ImageView.class);
    target.appointmentDate = Utils.findRequiredViewAsType(source, R.id.appointment_date, "field 'appointmentDate'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.dropDate = Utils.findRequiredViewAsType(source, R.id.drop_date, "field 'dropDate'", FontTextView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", Button.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", Button.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // The l1_2, l1_3 and l1_4 fields map to R.id.l2, R.id.l3 and R.id.l4.
    target.l1_2 = Utils.findRequiredViewAsType(source, R.id.l2, "field 'l1_2'", LinearLayout.class);
    target.l1_3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l1_3'", LinearLayout.class);
    target.l1_4 = Utils.findRequiredViewAsType(source, R.id.l4, "field 'l1_4'", LinearLayout.class);
    target.circle_to = Utils.findRequiredViewAsType(source, R.id.circle_to, "field 'circle_to'", ImageView.class);
    target.hasNotes = Utils.findRequiredViewAsType(source, R.id.has_notes, "field 'hasNotes'", LinearLayout.class);
    target.fetchDriverTime = Utils.findRequiredViewAsType(source, R.id.fetch_driver_time, "field 'fetchDriverTime'", LinearLayout.class);
    target.driverTimeTV = Utils.findRequiredViewAsType(source, R.id.driver_time_tv, "field 'driverTimeTV'", TextView.class);
    target.fetchTimeProgress = Utils.findRequiredViewAsType(source, R.id.fetch_time_progress, "field 'fetchTimeProgress'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    // The class argument is the cast target, so the view with this id must be a
    // RelativeTimeTextView or a subclass of it.
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.wavMark = Utils.findRequiredViewAsType(source, R.id.wav_mark, "field 'wavMark'", ImageView.class);
    target.farmedOut = Utils.findRequiredViewAsType(source, R.id.farmed_out, "field 'farmedOut'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.hasEscorts = Utils.findRequiredViewAsType(source, R.id.has_escorts, "field 'hasEscorts'", LinearLayout.class);
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.vipMark = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vipMark'", ImageView.class);
    target.confirmedMark = Utils.findRequiredViewAsType(source, R.id.confirmed_mark, "field 'confirmedMark'", ImageView.class);
    target.readyBtn = Utils.findRequiredViewAsType(source, R.id.ready_btn, "field 'readyBtn'", CardView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", CardView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", CardView.class);
    target.deadMiles = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMiles'", TextView.class);
    target.notesText = Utils.findRequiredViewAsType(source, R.id.notes_tv, "field 'notesText'", FontTextView.class);
    target.dividerBar = Utils.findRequiredViewAsType(source, R.id.dividerBar, "field 'dividerBar'", TextView.class);
    target.losView = Utils.findRequiredViewAsType(source, R.id.los, "field 'losView'", LinearLayout.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.mark_multiload_btn = Utils.findRequiredViewAsType(source, R.id.mark_multiload_btn, "field 'mark_multiload_btn'", CardView.class);
    target.multiload_txt = Utils.findRequiredViewAsType(source, R.id.multiload_txt, "field 'multiload_txt'", FontTextView.class);
    target.multiloadIcon = Utils.findRequiredViewAsType(source, R.id.multiloadIcon, "field 'multiloadIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has a
    // holder to work on.
    OfferJobAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. Binding job data to this holder
    // afterwards would dereference null views, so an unbound holder must not be reused.
    target.mainHeader = null;
    target.name = null;
    target.is_corporate = null;
    target.privatePayStamp = null;
    target.tripID = null;
    target.pickFrom = null;
    target.pickDate = null;
    target.willCallActivateImage = null;
    target.appointmentDate = null;
    target.dropTo = null;
    target.dropDate = null;
    target.accept = null;
    target.reject = null;
    target.distance = null;
    target.l1_2 = null;
    target.l1_3 = null;
    target.l1_4 = null;
    target.circle_to = null;
    target.hasNotes = null;
    target.fetchDriverTime = null;
    target.driverTimeTV = null;
    target.fetchTimeProgress = null;
    target.swipeLayout = null;
    target.mainCard = null;
    target.line = null;
    target.timeStamp = null;
    target.tv1 = null;
    target.wavMark = null;
    target.farmedOut = null;
    target.companyName = null;
    target.hasEscorts = null;
    target.escortsTV = null;
    target.vipMark = null;
    target.confirmedMark = null;
    target.readyBtn = null;
    target.confirmBtn = null;
    target.vipBtn = null;
    target.deadMiles = null;
    target.notesText = null;
    target.dividerBar = null;
    target.losView = null;
    target.losTV = null;
    target.mark_multiload_btn = null;
    target.multiload_txt = null;
    target.multiloadIcon = null;
  }
}
