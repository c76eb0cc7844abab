/*
 * Connects a MarketplaceDetailsFragment to the views of its inflated layout, and later disconnects
 * it. The constructor looks up every required id in the given source view, casts each view to the
 * declared widget type and stores it in the matching field of the fragment. For each clickable
 * view it also keeps its own reference and installs a debouncing click listener that forwards the
 * click to the fragment's onViewClicked handlers. unbind may run only once after construction: it
 * nulls every fragment field it filled, removes each listener it installed and drops its own
 * references, so the fragment no longer points at the views and the views no longer point back at
 * the fragment.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Implements Unbinder so the owner can keep one object and release every binding with a single
 * call. The instance carries state only between the end of the constructor and the call to unbind.
 */
public class MarketplaceDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is kept so unbind can null those fields, and unbind sets
   * it to null itself, which is how a second unbind call is detected.
   */
  private MarketplaceDetailsFragment target;

  /**
   * Each view* field holds a view that got a click listener in the constructor, so unbind can
   * detach that listener later. Views that are only displayed get no such field, because clearing
   * the fragment's field is all they need.
   */
  private View viewFarmoutBtn;

  private View viewDate;

  private View viewPhoneContainer;

  private View viewSmartContainer;

  private View viewOkay;

  private View viewActivityLogBtn;

  private View viewDetals;

  private View viewMapBtn;

  private View viewMyLocation;

  private View viewGetEta;

  private View viewBillerNotes;

  private View viewEditOdometerLayout;

  private View viewUpdateSign;

  private View viewUpdateAssociateImage;

  private View viewEditNote;

  private View viewClearBtn;

  private View viewUpdateBtn;

  private View viewCloseEditBtn;

  private View viewNotify1;

  private View viewNotify2;

  private View viewPickupNavigate;

  private View viewDropoffNavigate;

  private View viewSendInvoice;

  private View viewCloneTrip;

  private View viewBillerNotesDriver;

  private View viewSupportDriver;

  /**
   * This field and the four after it hold views bound only for clicks. The fragment has no field
   * for them, so these are the only references this binding keeps, and unbind needs them to detach
   * the listeners.
   */
  private View viewPickupNavigateLayout;

  private View viewDropoffLayout;

  private View viewBeginLayout;

  private View viewStartLayout;

  private View viewStopLayout;

  /**
   * Every id below is searched for inside source. If an id is absent, or its view is neither the
   * declared class nor a subclass of it, the library helper throws IllegalStateException. The
   * fragment is then left partly bound, with every field before the failing line already assigned.
   * The quoted description strings name the field and handler, so such an error points to the
   * member that needs the view.
   */
  public MarketplaceDetailsFragment_ViewBinding(final MarketplaceDetailsFragment target,
      View source) {
    this.target = target;

    // One local is reused for every clickable lookup. Each clickable view is found, cast into the
    // fragment field, saved into its own view* field and then given a listener, in that order.
    View view;
    // findRequiredView is used here instead of the typed lookup because the raw View is needed
    // twice: once cast for the fragment field, and once for the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.farmoutBtn, "field 'farmoutBtn' and method 'onViewClicked'");
    target.farmoutBtn = Utils.castView(view, R.id.farmoutBtn, "field 'farmoutBtn'", CardView.class);
    viewFarmoutBtn = view;
    // DebouncingOnClickListener runs doClick only while its shared enabled flag is set. It clears
    // that flag on a click and posts a reset to the view's thread, so two fast taps on this or any
    // other debounced view in the app give a single call until the reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor's final target parameter, not the field.
        // It would keep calling the fragment even after unbind nulls this.target, so removing the
        // listener in unbind is what stops those calls.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step. Views without a click
    // handler need no saved reference, since unbind only has to null the fragment field.
    target.farmoutTimeTV = Utils.findRequiredViewAsType(source, R.id.farmoutTimeTV, "field 'farmoutTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", FontTextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name can differ from the layout id: time here, and trip_Id, pick_from and distance
    // below. The id decides which view is found; the quoted name only labels the error message.
    target.appointmentTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'appointmentTime'", FontTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.tripId = Utils.findRequiredViewAsType(source, R.id.trip_Id, "field 'tripId'", FontTextView.class);
    target.willCallActivate = Utils.findRequiredViewAsType(source, R.id.willCallActivate, "field 'willCallActivate'", LinearLayout.class);
    // Ids and field names are used exactly as spelled in the layout and the fragment. Renaming
    // either side without the other makes this line fail to compile, because both the R.id
    // constant and the field are referenced directly.
    target.odomerter_lable = Utils.findRequiredViewAsType(source, R.id.odomerter_lable, "field 'odomerter_lable'", FontTextView.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    target.ttv11 = Utils.findRequiredViewAsType(source, R.id.ttv11, "field 'ttv11'", FontTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FontTextView.class);
    target.member_veri_txt = Utils.findRequiredViewAsType(source, R.id.member_veri_txt, "field 'member_veri_txt'", FontTextView.class);
    target.ttv1 = Utils.findRequiredViewAsType(source, R.id.ttv1, "field 'ttv1'", FontTextView.class);
    target.ttv22 = Utils.findRequiredViewAsType(source, R.id.ttv22, "field 'ttv22'", FontTextView.class);
    target.ttv2 = Utils.findRequiredViewAsType(source, R.id.ttv2, "field 'ttv2'", FontTextView.class);
    target.ttv4 = Utils.findRequiredViewAsType(source, R.id.ttv4, "field 'ttv4'", FontTextView.class);
    target.ttv33 = Utils.findRequiredViewAsType(source, R.id.ttv33, "field 'ttv33'", FontTextView.class);
    target.ttv3 = Utils.findRequiredViewAsType(source, R.id.ttv3, "field 'ttv3'", FontTextView.class);
    target.ttv44 = Utils.findRequiredViewAsType(source, R.id.ttv44, "field 'ttv44'", FontTextView.class);
    target.clone_trip_text = Utils.findRequiredViewAsType(source, R.id.clone_trip_text, "field 'clone_trip_text'", FontTextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    // Pickup and drop-off each have a container and separate room, floor and suite views, each
    // with its own id. Each lookup checks only its own type, so a layout that nests these
    // differently still binds as long as every id exists.
    target.suitRoomFloorLayout = Utils.findRequiredViewAsType(source, R.id.suitRoomFloorLayout, "field 'suitRoomFloorLayout'", LinearLayout.class);
    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.roomTxt, "field 'roomTxt'", FontTextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", FontTextView.class);
    target.floorTxt = Utils.findRequiredViewAsType(source, R.id.floorTxt, "field 'floorTxt'", FontTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", FontTextView.class);
    target.suiteTxt = Utils.findRequiredViewAsType(source, R.id.suiteTxt, "field 'suiteTxt'", FontTextView.class);
    target.suite = Utils.findRequiredViewAsType(source, R.id.suite, "field 'suite'", FontTextView.class);
    // The container is a RelativeLayout and the text inside it is a plain TextView. They are two
    // lookups, so a wrong type on either one fails on its own line.
    target.pointsTVLayout = Utils.findRequiredViewAsType(source, R.id.pointsTVLayout, "field 'pointsTVLayout'", RelativeLayout.class);
    target.pointsTV = Utils.findRequiredViewAsType(source, R.id.pointsTV, "field 'pointsTV'", TextView.class);
    target.dropOfsuitRoomFloorLayout = Utils.findRequiredViewAsType(source, R.id.dropOfsuitRoomFloorLayout, "field 'dropOfsuitRoomFloorLayout'", LinearLayout.class);
    target.dropOfroom = Utils.findRequiredViewAsType(source, R.id.dropOfroom, "field 'dropOfroom'", FontTextView.class);
    target.dropOfroomTxt = Utils.findRequiredViewAsType(source, R.id.dropOfroomTxt, "field 'dropOfroomTxt'", FontTextView.class);
    target.dropOffloorTxt = Utils.findRequiredViewAsType(source, R.id.dropOffloorTxt, "field 'dropOffloorTxt'", FontTextView.class);
    target.dropOffloor = Utils.findRequiredViewAsType(source, R.id.dropOffloor, "field 'dropOffloor'", FontTextView.class);
    target.dropOfsuiteTxt = Utils.findRequiredViewAsType(source, R.id.dropOfsuiteTxt, "field 'dropOfsuiteTxt'", FontTextView.class);
    target.dropOfsuite = Utils.findRequiredViewAsType(source, R.id.dropOfsuite, "field 'dropOfsuite'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    // Plain TextView is declared here, not FontTextView. castView checks only against the declared
    // class, so any TextView subclass in the layout passes.
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTV'", TextView.class);
    target.typeId = Utils.findRequiredViewAsType(source, R.id.type_id, "field 'typeId'", ImageView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", FontTextView.class);
    target.con = Utils.findRequiredViewAsType(source, R.id.con, "field 'con'", FontTextView.class);
    // An entire RelativeLayout is made clickable here and just below. A tap inside it reaches
    // onViewClicked with the container as the view, unless a child consumes the touch first.
    view = Utils.findRequiredView(source, R.id.phone_container, "field 'phone_container' and method 'onViewClicked'");
    target.phone_container = Utils.castView(view, R.id.phone_container, "field 'phone_container'", RelativeLayout.class);
    viewPhoneContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_container, "field 'smartContainer' and method 'onViewClicked'");
    target.smartContainer = Utils.castView(view, R.id.smart_container, "field 'smartContainer'", RelativeLayout.class);
    viewSmartContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.amountCoPay = Utils.findRequiredViewAsType(source, R.id.amount_co_pay, "field 'amountCoPay'", FontTextView.class);
    // itemsContainer is bound as an empty LinearLayout slot and gets no listener. Anything it
    // shows has to be added after binding.
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", LinearLayout.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", FontTextView.class);
    target.signature_text = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signature_text'", FontTextView.class);
    target.associate_image_text = Utils.findRequiredViewAsType(source, R.id.associate_image_text, "field 'associate_image_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.okay, "field 'okay' and method 'onViewClicked'");
    target.okay = Utils.castView(view, R.id.okay, "field 'okay'", Button.class);
    viewOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity log has a layout field with no listener and a separate clickable button. Only
    // the button forwards clicks to onViewClicked.
    target.activityLogLayout = Utils.findRequiredViewAsType(source, R.id.activityLogLayout, "field 'activityLogLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activityLogBtn, "field 'activityLogBtn' and method 'onViewClicked'");
    target.activityLogBtn = Utils.castView(view, R.id.activityLogBtn, "field 'activityLogBtn'", Button.class);
    viewActivityLogBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FontTextView.class);
    target.smartPhone = Utils.findRequiredViewAsType(source, R.id.smart_phone, "field 'smartPhone'", FontTextView.class);
    // Two button rows are bound as plain LinearLayouts with no listener. Clicks come only from the
    // buttons inside them that are wired further down.
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.button_layout1 = Utils.findRequiredViewAsType(source, R.id.button_layout1, "field 'button_layout1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detals, "field 'detals' and method 'onViewClicked'");
    target.detals = Utils.castView(view, R.id.detals, "field 'detals'", FontTextView.class);
    viewDetals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_btn, "field 'mapBtn' and method 'onViewClicked'");
    target.mapBtn = Utils.castView(view, R.id.map_btn, "field 'mapBtn'", FontTextView.class);
    viewMapBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view and the map container are bound only as references. Neither gets a listener
    // here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", RelativeLayout.class);
    // The image button that follows is bound like the other clickable views. Its listener,
    // however, calls a different handler.
    view = Utils.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onViewClicked'");
    target.myLocation = Utils.castView(view, R.id.my_location, "field 'myLocation'", ImageButton.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other listener here, this one calls the no-argument onViewClicked overload,
        // so that handler never receives the clicked view. Changing that overload's signature
        // affects only this binding.
        target.onViewClicked();
      }
    });
    // The ETA row is a clickable RelativeLayout. The text and progress bar inside it are bound
    // right after it, without listeners.
    view = Utils.findRequiredView(source, R.id.get_eta, "field 'getEta' and method 'onViewClicked'");
    target.getEta = Utils.castView(view, R.id.get_eta, "field 'getEta'", RelativeLayout.class);
    viewGetEta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eta = Utils.findRequiredViewAsType(source, R.id.eta, "field 'eta'", TextView.class);
    target.etaProgress = Utils.findRequiredViewAsType(source, R.id.eta_progress, "field 'etaProgress'", ProgressBar.class);
    // Each odometer value is paired with an edit icon typed as ImageView. None of these icons gets
    // a listener here; taps on this area are handled through edit_odometer_layout and the begin,
    // start and stop layouts near the end.
    target.beginOdomerter = Utils.findRequiredViewAsType(source, R.id.begin_odomerter, "field 'beginOdomerter'", FontTextView.class);
    target.editBeginOdomerterIcon = Utils.findRequiredViewAsType(source, R.id.edit_begin_odomerter_icon, "field 'editBeginOdomerterIcon'", ImageView.class);
    target.startOdomerter = Utils.findRequiredViewAsType(source, R.id.start_odomerter, "field 'startOdomerter'", FontTextView.class);
    target.total_fare = Utils.findRequiredViewAsType(source, R.id.total_fare, "field 'total_fare'", FontTextView.class);
    target.reason_textt = Utils.findRequiredViewAsType(source, R.id.reason_textt, "field 'reason_textt'", FontTextView.class);
    target.job_time = Utils.findRequiredViewAsType(source, R.id.job_time, "field 'job_time'", FontTextView.class);
    target.notes_lable = Utils.findRequiredViewAsType(source, R.id.notes_lable, "field 'notes_lable'", FontTextView.class);
    target.notes_textt = Utils.findRequiredViewAsType(source, R.id.notes_textt, "field 'notes_textt'", FontTextView.class);
    target.editStartOdomerterIcon = Utils.findRequiredViewAsType(source, R.id.edit_start_odomerter_icon, "field 'editStartOdomerterIcon'", ImageView.class);
    target.stopOdomerter = Utils.findRequiredViewAsType(source, R.id.stop_odomerter, "field 'stopOdomerter'", FontTextView.class);
    target.editStopOdomerterIcon = Utils.findRequiredViewAsType(source, R.id.edit_stop_odomerter_icon, "field 'editStopOdomerterIcon'", ImageView.class);
    target.odometerLayout = Utils.findRequiredViewAsType(source, R.id.odometer_layout, "field 'odometerLayout'", LinearLayout.class);
    // The five timestamp TextViews are bound in display order. The cancelled one uses the id
    // spelled cencelled_at, which is mapped to the field cancelledAt.
    target.beginAt = Utils.findRequiredViewAsType(source, R.id.begin_at, "field 'beginAt'", TextView.class);
    target.onSceneAt = Utils.findRequiredViewAsType(source, R.id.onscene_at, "field 'onSceneAt'", TextView.class);
    target.startedAt = Utils.findRequiredViewAsType(source, R.id.start_at, "field 'startedAt'", TextView.class);
    target.endedAt = Utils.findRequiredViewAsType(source, R.id.end_at, "field 'endedAt'", TextView.class);
    target.cancelledAt = Utils.findRequiredViewAsType(source, R.id.cencelled_at, "field 'cancelledAt'", TextView.class);
    target.timesLayout = Utils.findRequiredViewAsType(source, R.id.times_layout, "field 'timesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.biller_notes, "field 'billerNotes' and method 'onViewClicked'");
    target.billerNotes = Utils.castView(view, R.id.biller_notes, "field 'billerNotes'", Button.class);
    viewBillerNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jobStatusDate = Utils.findRequiredViewAsType(source, R.id.job_status_date, "field 'jobStatusDate'", TextView.class);
    // The edit_odometer_layout field keeps the id's underscore spelling and is bound as a
    // clickable RelativeLayout. The edit_odomerter_icon_pencel image bound later has no listener
    // of its own.
    view = Utils.findRequiredView(source, R.id.edit_odometer_layout, "field 'edit_odometer_layout' and method 'onViewClicked'");
    target.edit_odometer_layout = Utils.castView(view, R.id.edit_odometer_layout, "field 'edit_odometer_layout'", RelativeLayout.class);
    viewEditOdometerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_layout, "field 'cancelLayout'", LinearLayout.class);
    target.cancelReason = Utils.findRequiredViewAsType(source, R.id.cancel_reason, "field 'cancelReason'", TextView.class);
    target.cancelImage = Utils.findRequiredViewAsType(source, R.id.cancelImage, "field 'cancelImage'", ImageView.class);
    // Both cards here are typed as CardView, and the images inside them are bound separately. The
    // cards themselves get no listener.
    target.signatureLayout = Utils.findRequiredViewAsType(source, R.id.signature_layout_card, "field 'signatureLayout'", CardView.class);
    target.associateImageLayoutCard = Utils.findRequiredViewAsType(source, R.id.associate_image_layout_card, "field 'associateImageLayoutCard'", CardView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", ImageView.class);
    target.associateImage = Utils.findRequiredViewAsType(source, R.id.associateImage, "field 'associateImage'", ImageView.class);
    // Each update link is a clickable TextView. This one and the associate image one after it both
    // forward to onViewClicked(v), so the clicked view is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.update_sign, "field 'updateSign' and method 'onViewClicked'");
    target.updateSign = Utils.castView(view, R.id.update_sign, "field 'updateSign'", TextView.class);
    viewUpdateSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_associate_image, "field 'updateAssociateImage' and method 'onViewClicked'");
    target.updateAssociateImage = Utils.castView(view, R.id.update_associate_image, "field 'updateAssociateImage'", TextView.class);
    viewUpdateAssociateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editOdometerIcon = Utils.findRequiredViewAsType(source, R.id.edit_odomerter_icon_pencel, "field 'editOdometerIcon'", ImageView.class);
    // The notes editor is bound as one opening link, a container, an EditText, and clear, update
    // and close controls. All but the container and the EditText forward their clicks to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.edit_note, "field 'editNoteBtn' and method 'onViewClicked'");
    target.editNoteBtn = Utils.castView(view, R.id.edit_note, "field 'editNoteBtn'", TextView.class);
    viewEditNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editNotesLayout = Utils.findRequiredViewAsType(source, R.id.edit_notes_layout, "field 'editNotesLayout'", RelativeLayout.class);
    // The EditText gets no listener here. Typing into it triggers nothing until one of the note
    // buttons is clicked.
    target.companyNotesET = Utils.findRequiredViewAsType(source, R.id.company_notes, "field 'companyNotesET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'clearNotesBtn' and method 'onViewClicked'");
    target.clearNotesBtn = Utils.castView(view, R.id.clear_btn, "field 'clearNotesBtn'", TextView.class);
    viewClearBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateNotesBtn' and method 'onViewClicked'");
    target.updateNotesBtn = Utils.castView(view, R.id.update_btn, "field 'updateNotesBtn'", Button.class);
    viewUpdateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_edit_btn, "field 'closeEditBtn' and method 'onViewClicked'");
    target.closeEditBtn = Utils.castView(view, R.id.close_edit_btn, "field 'closeEditBtn'", ImageView.class);
    viewCloseEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // notify1 and notify2 are separate clickable TextViews with their own ids. Both use the shared
    // handler with the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.notify1, "field 'notify1' and method 'onViewClicked'");
    target.notify1 = Utils.castView(view, R.id.notify1, "field 'notify1'", TextView.class);
    viewNotify1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify2, "field 'notify2' and method 'onViewClicked'");
    target.notify2 = Utils.castView(view, R.id.notify2, "field 'notify2'", TextView.class);
    viewNotify2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cancelledTag = Utils.findRequiredViewAsType(source, R.id.cancelled_tag, "field 'cancelledTag'", ImageView.class);
    // The pickupNavigate field is bound to id im1, and dropoffNavigate to im2. The ids
    // pickup_navigate and dropoff_layout near the end are different views with their own
    // listeners, so a tap can arrive from either the icon or its layout.
    view = Utils.findRequiredView(source, R.id.im1, "field 'pickupNavigate' and method 'onViewClicked'");
    target.pickupNavigate = Utils.castView(view, R.id.im1, "field 'pickupNavigate'", ImageView.class);
    viewPickupNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im2, "field 'dropoffNavigate' and method 'onViewClicked'");
    target.dropoffNavigate = Utils.castView(view, R.id.im2, "field 'dropoffNavigate'", ImageView.class);
    viewDropoffNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    // The confirm layout and the escorts text are bound only as references.
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sendInvoice, "field 'sendInvoice' and method 'onViewClicked'");
    target.sendInvoice = Utils.castView(view, R.id.sendInvoice, "field 'sendInvoice'", Button.class);
    viewSendInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clone_trip_old is bound as a Button but gets no listener. Only the clone_trip LinearLayout
    // below forwards clicks.
    target.clone_trip_old = Utils.findRequiredViewAsType(source, R.id.clone_trip_old, "field 'clone_trip_old'", Button.class);
    view = Utils.findRequiredView(source, R.id.clone_trip, "field 'cloneTrip' and method 'onViewClicked'");
    target.cloneTrip = Utils.castView(view, R.id.clone_trip, "field 'cloneTrip'", LinearLayout.class);
    viewCloneTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.memberVerificationLayout = Utils.findRequiredViewAsType(source, R.id.memberVerificationLayout, "field 'memberVerificationLayout'", LinearLayout.class);
    // The RecyclerView and its progress bar are bound only as references. No adapter or layout
    // manager is set here, so one has to be supplied before the list shows anything.
    target.recyclerViewSnaps = Utils.findRequiredViewAsType(source, R.id.recyclerViewSnaps, "field 'recyclerViewSnaps'", RecyclerView.class);
    target.snapsProgress = Utils.findRequiredViewAsType(source, R.id.snapsProgress, "field 'snapsProgress'", ProgressBar.class);
    // pdfBtn is bound without a click listener even though it is named as a button. Any click
    // handling for it has to be installed elsewhere.
    target.pdfBtn = Utils.findRequiredViewAsType(source, R.id.pdf_btn, "field 'pdfBtn'", LinearLayout.class);
    target.buttons4driverLayout = Utils.findRequiredViewAsType(source, R.id.buttons4driver_layout, "field 'buttons4driverLayout'", LinearLayout.class);
    // The two driver buttons get listeners like the other buttons. They also sit inside
    // buttons4driverLayout, bound just above.
    view = Utils.findRequiredView(source, R.id.biller_notes_driver, "field 'billerNotesDriver' and method 'onViewClicked'");
    target.billerNotesDriver = Utils.castView(view, R.id.biller_notes_driver, "field 'billerNotesDriver'", Button.class);
    viewBillerNotesDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_driver, "field 'supportDriver' and method 'onViewClicked'");
    target.supportDriver = Utils.castView(view, R.id.support_driver, "field 'supportDriver'", Button.class);
    viewSupportDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Method-only binding: the description names only the handler and no fragment field is set. A
    // missing pickup_navigate id still throws, because the lookup is required.
    view = Utils.findRequiredView(source, R.id.pickup_navigate, "method 'onViewClicked'");
    viewPickupNavigateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropoff_layout, "method 'onViewClicked'");
    viewDropoffLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Begin, start and stop layouts are clickable containers for the odometer rows. Each forwards
    // its own view, so the handler can see which stage was tapped.
    view = Utils.findRequiredView(source, R.id.begin_layout, "method 'onViewClicked'");
    viewBeginLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_layout, "method 'onViewClicked'");
    viewStartLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_layout, "method 'onViewClicked'");
    viewStopLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. Fragment fields are cleared first and listeners
   * second; both steps must finish for the fragment and the views to stop referring to each other.
   */
  @Override
  public void unbind() {
    MarketplaceDetailsFragment target = this.target;
    // A null target means this instance already ran unbind, because the constructor always assigns
    // it. The exception makes a second call fail loudly instead of reaching the already-nulled
    // saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is rejected even if a later line in this
    // method throws.
    this.target = null;

    // Nulls every field the constructor filled, including the ones with no listener. Fragment code
    // that reads these fields after this point sees null rather than a view from the old layout.
    target.farmoutBtn = null;
    target.farmoutTimeTV = null;
    target.date = null;
    target.appointmentTime = null;
    target.name = null;
    target.tripId = null;
    target.willCallActivate = null;
    target.odomerter_lable = null;
    target.losTV = null;
    target.ttv11 = null;
    target.content = null;
    target.member_veri_txt = null;
    target.ttv1 = null;
    target.ttv22 = null;
    target.ttv2 = null;
    target.ttv4 = null;
    target.ttv33 = null;
    target.ttv3 = null;
    target.ttv44 = null;
    target.clone_trip_text = null;
    target.pickFrom = null;
    target.suitRoomFloorLayout = null;
    target.roomTxt = null;
    target.room = null;
    target.floorTxt = null;
    target.floor = null;
    target.suiteTxt = null;
    target.suite = null;
    target.pointsTVLayout = null;
    target.pointsTV = null;
    target.dropOfsuitRoomFloorLayout = null;
    target.dropOfroom = null;
    target.dropOfroomTxt = null;
    target.dropOffloorTxt = null;
    target.dropOffloor = null;
    target.dropOfsuiteTxt = null;
    target.dropOfsuite = null;
    target.dropTo = null;
    target.distanceTV = null;
    target.typeId = null;
    target.typeView = null;
    target.con = null;
    target.phone_container = null;
    target.smartContainer = null;
    target.amountCoPay = null;
    target.itemsContainer = null;
    target.note = null;
    target.signature_text = null;
    target.associate_image_text = null;
    target.okay = null;
    target.activityLogLayout = null;
    target.activityLogBtn = null;
    target.phone = null;
    target.smartPhone = null;
    target.buttonLayout = null;
    target.button_layout1 = null;
    target.detals = null;
    target.mapBtn = null;
    target.scrollView = null;
    target.mapView = null;
    target.myLocation = null;
    target.getEta = null;
    target.eta = null;
    target.etaProgress = null;
    target.beginOdomerter = null;
    target.editBeginOdomerterIcon = null;
    target.startOdomerter = null;
    target.total_fare = null;
    target.reason_textt = null;
    target.job_time = null;
    target.notes_lable = null;
    target.notes_textt = null;
    target.editStartOdomerterIcon = null;
    target.stopOdomerter = null;
    target.editStopOdomerterIcon = null;
    target.odometerLayout = null;
    target.beginAt = null;
    target.onSceneAt = null;
    target.startedAt = null;
    target.endedAt = null;
    target.cancelledAt = null;
    target.timesLayout = null;
    target.billerNotes = null;
    target.jobStatusDate = null;
    target.edit_odometer_layout = null;
    target.cancelLayout = null;
    target.cancelReason = null;
    target.cancelImage = null;
    target.signatureLayout = null;
    target.associateImageLayoutCard = null;
    target.signature = null;
    target.associateImage = null;
    target.updateSign = null;
    target.updateAssociateImage = null;
    target.editOdometerIcon = null;
    target.editNoteBtn = null;
    target.editNotesLayout = null;
    target.companyNotesET = null;
    target.clearNotesBtn = null;
    target.updateNotesBtn = null;
    target.closeEditBtn = null;
    target.notify1 = null;
    target.notify2 = null;
    target.cancelledTag = null;
    target.pickupNavigate = null;
    target.dropoffNavigate = null;
    target.escortsTV = null;
    target.confirmLayout = null;
    target.sendInvoice = null;
    target.clone_trip_old = null;
    target.cloneTrip = null;
    target.memberVerificationLayout = null;
    target.recyclerViewSnaps = null;
    target.snapsProgress = null;
    target.pdfBtn = null;
    target.buttons4driverLayout = null;
    target.billerNotesDriver = null;
    target.supportDriver = null;

    // Listeners are removed through the saved views, not the fragment fields, because those fields
    // were just nulled and five clickable views never had a fragment field at all.
    viewFarmoutBtn.setOnClickListener(null);
    viewFarmoutBtn = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPhoneContainer.setOnClickListener(null);
    viewPhoneContainer = null;
    viewSmartContainer.setOnClickListener(null);
    viewSmartContainer = null;
    viewOkay.setOnClickListener(null);
    viewOkay = null;
    viewActivityLogBtn.setOnClickListener(null);
    viewActivityLogBtn = null;
    viewDetals.setOnClickListener(null);
    viewDetals = null;
    viewMapBtn.setOnClickListener(null);
    viewMapBtn = null;
    // Detaching this listener also ends the call path to the no-argument handler. Every saved view
    // is nulled right after its listener is cleared.
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewGetEta.setOnClickListener(null);
    viewGetEta = null;
    viewBillerNotes.setOnClickListener(null);
    viewBillerNotes = null;
    viewEditOdometerLayout.setOnClickListener(null);
    viewEditOdometerLayout = null;
    viewUpdateSign.setOnClickListener(null);
    viewUpdateSign = null;
    viewUpdateAssociateImage.setOnClickListener(null);
    viewUpdateAssociateImage = null;
    viewEditNote.setOnClickListener(null);
    viewEditNote = null;
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;
    viewUpdateBtn.setOnClickListener(null);
    viewUpdateBtn = null;
    viewCloseEditBtn.setOnClickListener(null);
    viewCloseEditBtn = null;
    viewNotify1.setOnClickListener(null);
    viewNotify1 = null;
    viewNotify2.setOnClickListener(null);
    viewNotify2 = null;
    viewPickupNavigate.setOnClickListener(null);
    viewPickupNavigate = null;
    viewDropoffNavigate.setOnClickListener(null);
    viewDropoffNavigate = null;
    viewSendInvoice.setOnClickListener(null);
    viewSendInvoice = null;
    viewCloneTrip.setOnClickListener(null);
    viewCloneTrip = null;
    viewBillerNotesDriver.setOnClickListener(null);
    viewBillerNotesDriver = null;
    viewSupportDriver.setOnClickListener(null);
    viewSupportDriver = null;
    // The five click-only views are cleared last. Without these references their listeners could
    // not be removed, since nothing else in the binding points to them.
    viewPickupNavigateLayout.setOnClickListener(null);
    viewPickupNavigateLayout = null;
    viewDropoffLayout.setOnClickListener(null);
    viewDropoffLayout = null;
    viewBeginLayout.setOnClickListener(null);
    viewBeginLayout = null;
    viewStartLayout.setOnClickListener(null);
    viewStartLayout = null;
    viewStopLayout.setOnClickListener(null);
    viewStopLayout = null;
  }
}
