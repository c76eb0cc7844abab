/*
 * Binds views from a fragment layout to the fields of FarmoutEnrouteFragment, and sends clicks on
 * twelve of those views to its single onViewClicked method. The constructor looks up each id in
 * the source hierarchy, casts it where a type is given, and stores it on the target. For each
 * clickable view it attaches a debouncing listener and keeps its own reference to that view.
 * unbind must run at most once: it clears the target's fields, then removes every listener through
 * those saved references, and drops them.
 */
package driver.cab.com.farmout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * One instance serves one fragment view hierarchy. A fresh instance is needed each time the layout
 * is inflated again.
 */
public class FarmoutEnrouteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the only marker that the bindings were already
   * released.
   */
  private FarmoutEnrouteFragment target;

  /**
   * Kept apart from the target's fields because unbind clears those first and still needs these
   * views to detach their click listeners.
   */
  private View etaViewRef;
  private View sosRef;
  private View hideRef;
  private View infoRef;
  private View pickupInfoBtnRef;
  private View dropoffInfoBtnRef;
  private View addressRef;
  private View navigationRef;
  private View callRef;
  private View notesRef;
  private View attachmentRef;
  private View cancelJobRef;

  public FarmoutEnrouteFragment_ViewBinding(final FarmoutEnrouteFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    // Throws if the id is missing from source. The description string only feeds that error
    // message, naming the field and the handler.
    view = Utils.findRequiredView(source, R.id.eta_view, "field 'etaView' and method 'onViewClicked'");
    // castView fails if the view found under this id is not a CardView, so changing the layout's
    // widget type means changing the class here too.
    target.etaView = Utils.castView(view, R.id.eta_view, "field 'etaView'", CardView.class);
    etaViewRef = view;
    // Every listener passes the clicked view itself, so onViewClicked has to tell the buttons
    // apart by view id. The debouncing base class drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one call and get no saved reference.
    target.etaTV = Utils.findRequiredViewAsType(source, R.id.eta_tv, "field 'etaTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sos, "field 'sosBtn' and method 'onViewClicked'");
    target.sosBtn = Utils.castView(view, R.id.sos, "field 'sosBtn'", TextView.class);
    sosRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id spelling must match the layout resource exactly, because the lookup uses the
    // generated R constant.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'checkBox'", CheckBox.class);
    target.common = Utils.findRequiredViewAsType(source, R.id.common, "field 'common'", FrameLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", LinearLayout.class);
    target.tripType = Utils.findRequiredViewAsType(source, R.id.trip_type, "field 'tripType'", TextView.class);
    // The field and id names differ here, so renaming either one means editing this line.
    target.tripStatus = Utils.findRequiredViewAsType(source, R.id.alc_trip_type, "field 'tripStatus'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timerTv, "field 'timerTv'", TextView.class);
    target.vipBadge = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'vipBadge'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hide_show, "field 'hide' and method 'onViewClicked'");
    target.hide = Utils.castView(view, R.id.hide_show, "field 'hide'", ImageView.class);
    hideRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onViewClicked'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", TextView.class);
    infoRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addressLabel = Utils.findRequiredViewAsType(source, R.id.addressLabel, "field 'addressLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pickupInfoBtn, "field 'pickupInfoBtn' and method 'onViewClicked'");
    target.pickupInfoBtn = Utils.castView(view, R.id.pickupInfoBtn, "field 'pickupInfoBtn'", LinearLayout.class);
    pickupInfoBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pickupLabel = Utils.findRequiredViewAsType(source, R.id.pickupLabel, "field 'pickupLabel'", TextView.class);
    // Bound as a plain View with no type check, so any widget under this id is accepted.
    target.pickupInfoViewLine = Utils.findRequiredView(source, R.id.pickupInfoViewLine, "field 'pickupInfoViewLine'");
    view = Utils.findRequiredView(source, R.id.dropoffInfoBtn, "field 'dropoffInfoBtn' and method 'onViewClicked'");
    target.dropoffInfoBtn = Utils.castView(view, R.id.dropoffInfoBtn, "field 'dropoffInfoBtn'", LinearLayout.class);
    dropoffInfoBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dropOffLabel = Utils.findRequiredViewAsType(source, R.id.dropOffLabel, "field 'dropOffLabel'", TextView.class);
    target.dropoffInfoViewLine = Utils.findRequiredView(source, R.id.dropoffInfoViewLine, "field 'dropoffInfoViewLine'");
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.additionInfo = Utils.findRequiredViewAsType(source, R.id.additionInfo, "field 'additionInfo'", TextView.class);
    // The field caBNo reads from R.id.cab, and neither name follows from the other.
    target.caBNo = Utils.findRequiredViewAsType(source, R.id.cab, "field 'caBNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation, "field 'navigation' and method 'onViewClicked'");
    target.navigation = Utils.castView(view, R.id.navigation, "field 'navigation'", ImageView.class);
    navigationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switchTripInfo = Utils.findRequiredViewAsType(source, R.id.switchTripInfo, "field 'switchTripInfo'", ImageView.class);
    target.notesLayout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'notesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", TextView.class);
    callRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notes, "field 'notes' and method 'onViewClicked'");
    target.notes = Utils.castView(view, R.id.notes, "field 'notes'", TextView.class);
    notesRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Field attachmentBtn is bound to the id attachment, and the listener is saved as
    // attachmentRef.
    view = Utils.findRequiredView(source, R.id.attachment, "field 'attachmentBtn' and method 'onViewClicked'");
    target.attachmentBtn = Utils.castView(view, R.id.attachment, "field 'attachmentBtn'", TextView.class);
    attachmentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    // The last click binding. The twelve saved references are what unbind walks in turn.
    view = Utils.findRequiredView(source, R.id.cancel_job_btn, "field 'cancelJobBtn' and method 'onViewClicked'");
    target.cancelJobBtn = Utils.castView(view, R.id.cancel_job_btn, "field 'cancelJobBtn'", TextView.class);
    cancelJobRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy, so the fields can still be cleared after this.target is nulled.
    FarmoutEnrouteFragment target = this.target;
    // A second call lands here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references stops the fragment from holding a view hierarchy that has been
    // torn down. After this, each field reads null until the fragment is bound again.
    target.etaView = null;
    target.etaTV = null;
    target.sosBtn = null;
    target.checkBox = null;
    target.common = null;
    target.mainCard = null;
    target.tripType = null;
    target.tripStatus = null;
    target.timerTv = null;
    target.vipBadge = null;
    target.name = null;
    target.hide = null;
    target.info = null;
    target.addressLabel = null;
    target.pickupInfoBtn = null;
    target.pickupLabel = null;
    target.pickupInfoViewLine = null;
    target.dropoffInfoBtn = null;
    target.dropOffLabel = null;
    target.dropoffInfoViewLine = null;
    target.address = null;
    target.additionInfo = null;
    target.caBNo = null;
    target.navigation = null;
    target.switchTripInfo = null;
    target.notesLayout = null;
    target.call = null;
    target.notes = null;
    target.attachmentBtn = null;
    target.buttonLayout = null;
    target.cancelJobBtn = null;

    // Each anonymous listener captured the final target parameter, so it must be detached here, or
    // the view would keep the fragment reachable even after this.target is null.
    etaViewRef.setOnClickListener(null);
    etaViewRef = null;
    sosRef.setOnClickListener(null);
    sosRef = null;
    hideRef.setOnClickListener(null);
    hideRef = null;
    infoRef.setOnClickListener(null);
    infoRef = null;
    pickupInfoBtnRef.setOnClickListener(null);
    pickupInfoBtnRef = null;
    dropoffInfoBtnRef.setOnClickListener(null);
    dropoffInfoBtnRef = null;
    addressRef.setOnClickListener(null);
    addressRef = null;
    navigationRef.setOnClickListener(null);
    navigationRef = null;
    callRef.setOnClickListener(null);
    callRef = null;
    notesRef.setOnClickListener(null);
    notesRef = null;
    attachmentRef.setOnClickListener(null);
    attachmentRef = null;
    cancelJobRef.setOnClickListener(null);
    cancelJobRef = null;
  }
}
