/*
 * Attaches an AssignTripDetailFragment to the views of its layout and later detaches it, following
 * ButterKnife's Unbinder contract. The constructor finds each view by resource id under the source
 * view, casts it to the declared widget type, and stores it in a field of the fragment. For views
 * that react to taps, it also keeps its own reference and installs a debouncing listener that
 * forwards the tap to the fragment's onViewClicked. unbind() may run once per binding; afterwards
 * the fragment's bound fields are null and every listener installed here has been removed. Nothing
 * is bound lazily, so every listed id must exist when the constructor runs.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;
import driver.cab.com.widgets.FontTextView;

/**
 * Each clickable view is held in two places: in the fragment field the app uses, and in a private
 * field here. The private copy outlives the clearing of the fragment's fields, so unbind can still
 * detach its listener.
 */
public class AssignTripDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value is how unbind recognises that
   * the binding was already released.
   */
  private AssignTripDetailFragment target;

  /**
   * Private references to views that received a click listener. They are written only in the
   * constructor and read only in unbind, where they are used to remove those listeners.
   */
  private View viewEditLayout;

  private View viewDone;

  private View viewErrorView;

  private View viewPhoneContainer;

  private View viewSmartContainer;

  private View viewOkay;

  private View viewCancel;

  private View viewDetals;

  private View viewMapBtn;

  private View viewReassign;

  private View viewMyLocation;

  private View viewNotify1;

  private View viewNotify2;

  private View viewGetEta;

  private View viewEditNote;

  private View viewClearBtn;

  private View viewUpdateBtn;

  private View viewCloseEditBtn;

  private View viewAssociateImage;

  private View viewUpdateAssociateImage;

  /**
   * Holds the view with id im1, which the fragment stores as pickupNavigate. It is a different
   * view from the one in viewPickupNavigate, which has id pickup_navigate.
   */
  private View viewIm1;

  private View viewIm2;

  /**
   * The references from here through viewDropEditCard belong to views that have no fragment field.
   * These fields are the only handle this class keeps on them.
   */
  private View viewPickupNavigate;

  private View viewDropoffNavigate;

  private View viewTimeCard;

  private View viewTimeCard5;

  private View viewPickupCard;

  private View viewDropEditCard;

  /**
   * Lookups search beneath source, so source must contain every id used below. If any lookup or
   * cast fails, binding stops at that statement: fields assigned earlier stay set and later ones
   * stay unset.
   */
  public AssignTripDetailFragment_ViewBinding(final AssignTripDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It receives the raw lookup result, which is
    // then cast for the fragment field and kept uncast in the matching private field.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. The quoted description appears only
    // in the exception message when the id is absent or the view has another type. For example, if
    // R.id.date resolved to an ImageView, the failure would name field 'date'.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", FontTextView.class);
    target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", RelativeLayout.class);
    target.willCallActivate = Utils.findRequiredViewAsType(source, R.id.willCallActivate, "field 'willCallActivate'", LinearLayout.class);
    // For clickable views, the lookup and the cast are split so one View object can serve three
    // roles: the typed fragment field, the private reference kept for unbind, and the owner of the
    // listener.
    view = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout' and method 'onViewClicked'");
    target.editLayout = Utils.castView(view, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    viewEditLayout = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks on any view using this listener type
    // until a runnable it posts to the main thread re-enables clicks. As a result, a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed along, so a single onViewClicked serves the clickable views
        // here and can tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    // Views bound by type only get no listener and no private reference. unbind releases them
    // simply by nulling the fragment field.
    target.dateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEditTV'", TextView.class);
    target.aptDateEditTV = Utils.findRequiredViewAsType(source, R.id.date_edit_5, "field 'aptDateEditTV'", TextView.class);
    target.contactNoEditTV = Utils.findRequiredViewAsType(source, R.id.contact_number_et, "field 'contactNoEditTV'", TextView.class);
    target.pickFromEditTV = Utils.findRequiredViewAsType(source, R.id.pick_from_edit, "field 'pickFromEditTV'", TextView.class);
    target.dropEditTV = Utils.findRequiredViewAsType(source, R.id.drop_to_edit, "field 'dropEditTV'", TextView.class);
    target.notes_lable = Utils.findRequiredViewAsType(source, R.id.notes_lable, "field 'notes_lable'", FontTextView.class);
    target.notes_lable2 = Utils.findRequiredViewAsType(source, R.id.notes_lable2, "field 'notes_lable2'", FontTextView.class);
    target.layout_1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", LinearLayout.class);
    // done is cast to FontButton, so the element with id done must be a FontButton or a subclass
    // of it, or the cast fails with the description 'done'.
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", FontButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // errorView is a whole LinearLayout registered for taps. setOnClickListener makes a view
    // clickable, so a tap anywhere on the layout reaches onViewClicked with the layout as v.
    view = Utils.findRequiredView(source, R.id.error_view, "field 'errorView' and method 'onViewClicked'");
    target.errorView = Utils.castView(view, R.id.error_view, "field 'errorView'", LinearLayout.class);
    viewErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The trip summary fields from here on are bound by type only. This class writes nothing into
    // them; it only supplies the references.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.tripId = Utils.findRequiredViewAsType(source, R.id.trip_Id, "field 'tripId'", FontTextView.class);
    target.pickFrom = Utils.findRequiredViewAsType(source, R.id.pick_from, "field 'pickFrom'", FontTextView.class);
    target.dropTo = Utils.findRequiredViewAsType(source, R.id.drop_to, "field 'dropTo'", FontTextView.class);
    target.appointmentTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'appointmentTime'", FontTextView.class);
    target.typeId = Utils.findRequiredViewAsType(source, R.id.type_id, "field 'typeId'", ImageView.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeView'", FontTextView.class);
    // The description strings affect only error messages. The field assigned is fixed by the
    // statement itself, whatever spelling the string uses.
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
    // phone, con and smartPhone are separate text views from phone_container and smartContainer
    // above. Only the containers receive taps from this binding.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FontTextView.class);
    target.con = Utils.findRequiredViewAsType(source, R.id.con, "field 'con'", FontTextView.class);
    target.smartPhone = Utils.findRequiredViewAsType(source, R.id.smart_phone, "field 'smartPhone'", FontTextView.class);
    target.amountCoPay = Utils.findRequiredViewAsType(source, R.id.amount_co_pay, "field 'amountCoPay'", FontTextView.class);
    target.notes_text = Utils.findRequiredViewAsType(source, R.id.notes_text, "field 'notes_text'", FontTextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", LinearLayout.class);
    target.breakCupView = Utils.findRequiredViewAsType(source, R.id.breakCupView, "field 'breakCupView'", LinearLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", LinearLayout.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", FontTextView.class);
    // okay and cancel are cast to the plain Button class, so any Button subclass in the layout
    // satisfies the cast.
    view = Utils.findRequiredView(source, R.id.okay, "field 'okay' and method 'onViewClicked'");
    target.okay = Utils.castView(view, R.id.okay, "field 'okay'", Button.class);
    viewOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", RelativeLayout.class);
    // detals is a FontTextView made tappable purely by the listener set below; setOnClickListener
    // marks it clickable, so no clickable attribute is needed in the layout.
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
    // scrollView and mapView receive no listener from this binding; the fragment gets only the
    // references.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.reassign, "field 'reassign' and method 'onViewClicked'");
    target.reassign = Utils.castView(view, R.id.reassign, "field 'reassign'", Button.class);
    viewReassign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookup description names only field 'myLocation'-style text; as with every entry, a
    // missing my_location id stops binding here with that message.
    view = Utils.findRequiredView(source, R.id.my_location, "field 'myLocation' and method 'onViewClicked'");
    target.myLocation = Utils.castView(view, R.id.my_location, "field 'myLocation'", ImageButton.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other listener here, this one calls the no-argument onViewClicked overload,
        // so the fragment is not told which view was tapped. Passing v instead would need a
        // matching overload on the fragment.
        target.onViewClicked();
      }
    });
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceTV'", TextView.class);
    target.losTV = Utils.findRequiredViewAsType(source, R.id.losTV, "field 'losTV'", TextView.class);
    // ratesLayout is bound to id topfields, so the field name and the layout id differ. A search
    // of the layout for ratesLayout will not find it.
    target.ratesLayout = Utils.findRequiredViewAsType(source, R.id.topfields, "field 'ratesLayout'", LinearLayout.class);
    // brokerRate and driverRate are FontEditText, the editable widget type, unlike the
    // FontTextView fields around them.
    target.brokerRate = Utils.findRequiredViewAsType(source, R.id.broker_rate, "field 'brokerRate'", FontEditText.class);
    target.driverRate = Utils.findRequiredViewAsType(source, R.id.driver_rate, "field 'driverRate'", FontEditText.class);
    target.contact_no_text = Utils.findRequiredViewAsType(source, R.id.contact_no_text, "field 'contact_no_text'", FontTextView.class);
    target.driver_rate_text = Utils.findRequiredViewAsType(source, R.id.driver_rate_text, "field 'driver_rate_text'", FontTextView.class);
    // notify1 and notify2 are text views bound as tap targets, each forwarding the tapped view to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.notify1, "field 'notify1' and method 'onViewClicked'");
    target.notify1 = Utils.castView(view, R.id.notify1, "field 'notify1'", FontTextView.class);
    viewNotify1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.unable_to_load_text = Utils.findRequiredViewAsType(source, R.id.unable_to_load_text, "field 'unable_to_load_text'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.notify2, "field 'notify2' and method 'onViewClicked'");
    target.notify2 = Utils.castView(view, R.id.notify2, "field 'notify2'", FontTextView.class);
    viewNotify2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The room, floor and suite fields come in a pickup group and a dropOf/dropOff group. Each
    // group has a container layout plus paired Txt and plain views, all bound by type only.
    target.brokerTV = Utils.findRequiredViewAsType(source, R.id.broker_tv, "field 'brokerTV'", FontTextView.class);
    target.suitRoomFloorLayout = Utils.findRequiredViewAsType(source, R.id.suitRoomFloorLayout, "field 'suitRoomFloorLayout'", LinearLayout.class);
    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.roomTxt, "field 'roomTxt'", FontTextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", FontTextView.class);
    target.floorTxt = Utils.findRequiredViewAsType(source, R.id.floorTxt, "field 'floorTxt'", FontTextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", FontTextView.class);
    target.suiteTxt = Utils.findRequiredViewAsType(source, R.id.suiteTxt, "field 'suiteTxt'", FontTextView.class);
    target.suite = Utils.findRequiredViewAsType(source, R.id.suite, "field 'suite'", FontTextView.class);
    target.dropOfsuitRoomFloorLayout = Utils.findRequiredViewAsType(source, R.id.dropOfsuitRoomFloorLayout, "field 'dropOfsuitRoomFloorLayout'", LinearLayout.class);
    target.dropOfroom = Utils.findRequiredViewAsType(source, R.id.dropOfroom, "field 'dropOfroom'", FontTextView.class);
    target.dropOfroomTxt = Utils.findRequiredViewAsType(source, R.id.dropOfroomTxt, "field 'dropOfroomTxt'", FontTextView.class);
    target.dropOffloorTxt = Utils.findRequiredViewAsType(source, R.id.dropOffloorTxt, "field 'dropOffloorTxt'", FontTextView.class);
    target.dropOffloor = Utils.findRequiredViewAsType(source, R.id.dropOffloor, "field 'dropOffloor'", FontTextView.class);
    target.dropOfsuiteTxt = Utils.findRequiredViewAsType(source, R.id.dropOfsuiteTxt, "field 'dropOfsuiteTxt'", FontTextView.class);
    target.dropOfsuite = Utils.findRequiredViewAsType(source, R.id.dropOfsuite, "field 'dropOfsuite'", FontTextView.class);
    // Only the getEta container receives taps. eta and etaProgress, bound just below, get no
    // listener of their own.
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
    // editNotes is bound to id notes, which is a different id from note and notes_text above. This
    // statement is the only place that pairs the field with that id.
    target.editNotes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'editNotes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_note, "field 'editNoteBtn' and method 'onViewClicked'");
    target.editNoteBtn = Utils.castView(view, R.id.edit_note, "field 'editNoteBtn'", TextView.class);
    viewEditNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // editNotesLayout and companyNotesET are bound by type only. The edit controls that follow are
    // the tappable parts of the notes area.
    target.editNotesLayout = Utils.findRequiredViewAsType(source, R.id.edit_notes_layout, "field 'editNotesLayout'", RelativeLayout.class);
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
    // closeEditBtn is an ImageView made clickable only through the listener attached below.
    view = Utils.findRequiredView(source, R.id.close_edit_btn, "field 'closeEditBtn' and method 'onViewClicked'");
    target.closeEditBtn = Utils.castView(view, R.id.close_edit_btn, "field 'closeEditBtn'", ImageView.class);
    viewCloseEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // associateImageLayoutCard is an androidx CardView bound by type only. Its inner
    // associateImage and updateAssociateImage views are the tap targets.
    target.associateImageLayoutCard = Utils.findRequiredViewAsType(source, R.id.associate_image_layout_card, "field 'associateImageLayoutCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.associateImage, "field 'associateImage' and method 'onViewClicked'");
    target.associateImage = Utils.castView(view, R.id.associateImage, "field 'associateImage'", ImageView.class);
    viewAssociateImage = view;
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
    target.associate_image_text = Utils.findRequiredViewAsType(source, R.id.associate_image_text, "field 'associate_image_text'", FontTextView.class);
    // Id im1 is stored in the fragment as pickupNavigate and here in viewIm1. The separate id
    // pickup_navigate further down is another view with no fragment field, and both forward to the
    // same onViewClicked.
    view = Utils.findRequiredView(source, R.id.im1, "field 'pickupNavigate' and method 'onViewClicked'");
    target.pickupNavigate = Utils.castView(view, R.id.im1, "field 'pickupNavigate'", ImageView.class);
    viewIm1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im2, "field 'dropoffNavigate' and method 'onViewClicked'");
    target.dropoffNavigate = Utils.castView(view, R.id.im2, "field 'dropoffNavigate'", ImageView.class);
    viewIm2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // escortsTV and confirmLayout are the last fields set on the fragment. Every binding after
    // them is listener-only.
    target.escortsTV = Utils.findRequiredViewAsType(source, R.id.escorts_tv, "field 'escortsTV'", TextView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", LinearLayout.class);
    // This is a method-only binding: the description names only the method, the view is kept
    // solely in a private field for unbind, and the fragment never receives a reference to it.
    view = Utils.findRequiredView(source, R.id.pickup_navigate, "method 'onViewClicked'");
    viewPickupNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropoff_navigate, "method 'onViewClicked'");
    viewDropoffNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // time_card and time_card_5 are bound the same way, so the fragment distinguishes their taps
    // only by the id of the forwarded view.
    view = Utils.findRequiredView(source, R.id.time_card, "method 'onViewClicked'");
    viewTimeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_card_5, "method 'onViewClicked'");
    viewTimeCard5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pickup_card and drop_edit_card complete the method-only bindings. A missing id here throws
    // after every fragment field is already set.
    view = Utils.findRequiredView(source, R.id.pickup_card, "method 'onViewClicked'");
    viewPickupCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drop_edit_card, "method 'onViewClicked'");
    viewDropEditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs at most once per binding. Afterwards the fragment's bound fields are null, so fragment
   * code that touches them later will dereference null.
   */
  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the remaining statements
    // can still reach the fragment's fields.
    AssignTripDetailFragment target = this.target;
    // A second call finds target null and throws here, before it can touch the already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the reference is cleared before any other work, a throw in a later statement still
    // leaves the binding marked as released.
    this.target = null;

    // Every fragment field set in the constructor is nulled, including those of clickable views.
    // Method-only views have no fragment field, so they are handled only in the listener section
    // below.
    target.date = null;
    target.time_layout = null;
    target.willCallActivate = null;
    target.editLayout = null;
    target.dateEditTV = null;
    target.aptDateEditTV = null;
    target.contactNoEditTV = null;
    target.pickFromEditTV = null;
    target.dropEditTV = null;
    target.notes_lable = null;
    target.notes_lable2 = null;
    target.layout_1 = null;
    target.layout_2 = null;
    target.done = null;
    target.errorView = null;
    target.name = null;
    target.tripId = null;
    target.pickFrom = null;
    target.dropTo = null;
    target.appointmentTime = null;
    target.typeId = null;
    target.typeView = null;
    target.phone_container = null;
    target.smartContainer = null;
    target.phone = null;
    target.con = null;
    target.smartPhone = null;
    target.amountCoPay = null;
    target.notes_text = null;
    target.topbar = null;
    target.breakCupView = null;
    target.layout1 = null;
    target.itemsContainer = null;
    target.note = null;
    target.okay = null;
    target.cancel = null;
    target.buttonLayout = null;
    target.detals = null;
    target.mapBtn = null;
    target.scrollView = null;
    target.mapView = null;
    target.reassign = null;
    target.myLocation = null;
    target.distanceTV = null;
    target.losTV = null;
    target.ratesLayout = null;
    target.brokerRate = null;
    target.driverRate = null;
    target.contact_no_text = null;
    target.driver_rate_text = null;
    target.notify1 = null;
    target.unable_to_load_text = null;
    target.notify2 = null;
    target.brokerTV = null;
    target.suitRoomFloorLayout = null;
    target.roomTxt = null;
    target.room = null;
    target.floorTxt = null;
    target.floor = null;
    target.suiteTxt = null;
    target.suite = null;
    target.dropOfsuitRoomFloorLayout = null;
    target.dropOfroom = null;
    target.dropOfroomTxt = null;
    target.dropOffloorTxt = null;
    target.dropOffloor = null;
    target.dropOfsuiteTxt = null;
    target.dropOfsuite = null;
    target.getEta = null;
    target.eta = null;
    target.etaProgress = null;
    target.editNotes = null;
    target.editNoteBtn = null;
    target.editNotesLayout = null;
    target.companyNotesET = null;
    target.clearNotesBtn = null;
    target.updateNotesBtn = null;
    target.closeEditBtn = null;
    target.associateImageLayoutCard = null;
    target.associateImage = null;
    target.updateAssociateImage = null;
    target.associate_image_text = null;
    target.pickupNavigate = null;
    target.dropoffNavigate = null;
    target.escortsTV = null;
    target.confirmLayout = null;

    // Listeners are removed through the private references, not the fragment fields, which are
    // already null at this point. Each anonymous listener captured the fragment as target, so
    // setOnClickListener(null) also drops the view's path back to the fragment.
    viewEditLayout.setOnClickListener(null);
    viewEditLayout = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewErrorView.setOnClickListener(null);
    viewErrorView = null;
    viewPhoneContainer.setOnClickListener(null);
    viewPhoneContainer = null;
    viewSmartContainer.setOnClickListener(null);
    viewSmartContainer = null;
    viewOkay.setOnClickListener(null);
    viewOkay = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDetals.setOnClickListener(null);
    viewDetals = null;
    viewMapBtn.setOnClickListener(null);
    viewMapBtn = null;
    viewReassign.setOnClickListener(null);
    viewReassign = null;
    // myLocation's listener is removed the same way, even though it forwarded the no-argument
    // call.
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewNotify1.setOnClickListener(null);
    viewNotify1 = null;
    viewNotify2.setOnClickListener(null);
    viewNotify2 = null;
    viewGetEta.setOnClickListener(null);
    viewGetEta = null;
    viewEditNote.setOnClickListener(null);
    viewEditNote = null;
    viewClearBtn.setOnClickListener(null);
    viewClearBtn = null;
    viewUpdateBtn.setOnClickListener(null);
    viewUpdateBtn = null;
    viewCloseEditBtn.setOnClickListener(null);
    viewCloseEditBtn = null;
    viewAssociateImage.setOnClickListener(null);
    viewAssociateImage = null;
    viewUpdateAssociateImage.setOnClickListener(null);
    viewUpdateAssociateImage = null;
    // viewIm1 and viewIm2 release the im1 and im2 views. These are separate from the
    // pickup_navigate and dropoff_navigate views released just after.
    viewIm1.setOnClickListener(null);
    viewIm1 = null;
    viewIm2.setOnClickListener(null);
    viewIm2 = null;
    // The last six listeners belong to views without a fragment field, so these statements are the
    // only place those listeners are removed.
    viewPickupNavigate.setOnClickListener(null);
    viewPickupNavigate = null;
    viewDropoffNavigate.setOnClickListener(null);
    viewDropoffNavigate = null;
    viewTimeCard.setOnClickListener(null);
    viewTimeCard = null;
    viewTimeCard5.setOnClickListener(null);
    viewTimeCard5 = null;
    viewPickupCard.setOnClickListener(null);
    viewPickupCard = null;
    // After this final pair, the binding holds no view or fragment references.
    viewDropEditCard.setOnClickListener(null);
    viewDropEditCard = null;
  }
}
