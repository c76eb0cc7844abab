/*
 * Binds the views of a trip-details layout into fields of FarmoutTripDetailsFragment, and later
 * clears them. The constructor looks up each view by id under the given root, casts it to the
 * field's type and assigns it. Three buttons also get debounced click listeners, all of which
 * forward to the fragment's single onViewClicked method. References to those buttons are kept here
 * so that unbind can detach their listeners, and unbind nulls every fragment field the constructor
 * set. A binding is built once and unbound at most once.
 */
package driver.cab.com.farmout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class FarmoutTripDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private FarmoutTripDetailsFragment target;

  /**
   * Raw view of the SMS button, kept only so that unbind can remove its click listener.
   */
  private View sendSmsBtnView;

  private View callDriverBtnView;

  private View viewReceiptBtnView;

  /**
   * source is the root of the inflated layout. Every lookup below is required, so if an id is
   * absent or its view has another type, the ButterKnife helper throws and construction stops with
   * the earlier fields already assigned.
   */
  public FarmoutTripDetailsFragment_ViewBinding(final FarmoutTripDetailsFragment target,
      View source) {
    this.target = target;

    // Reused for each button. The view is found untyped first so that the same instance can be
    // cast into the field, stored for unbind and given a listener.
    View view;
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.addressesLayout = Utils.findRequiredViewAsType(source, R.id.addressesLayout, "field 'addressesLayout'", LinearLayout.class);
    target.originAddressTV = Utils.findRequiredViewAsType(source, R.id.originAddressTV, "field 'originAddressTV'", TextView.class);
    target.destinationAddressTV = Utils.findRequiredViewAsType(source, R.id.destinationAddressTV, "field 'destinationAddressTV'", TextView.class);
    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.mapViewLayout, "field 'mapViewLayout'", CardView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    target.generalInfoLayout = Utils.findRequiredViewAsType(source, R.id.generalInfoLayout, "field 'generalInfoLayout'", LinearLayout.class);
    target.generalInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.generalInfoRecyclerView, "field 'generalInfoRecyclerView'", RecyclerView.class);
    target.passengerInfoLayout = Utils.findRequiredViewAsType(source, R.id.passengerInfoLayout, "field 'passengerInfoLayout'", LinearLayout.class);
    target.passengerInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.passengerInfoRecyclerView, "field 'passengerInfoRecyclerView'", RecyclerView.class);
    target.driverInfoLayout = Utils.findRequiredViewAsType(source, R.id.driverInfoLayout, "field 'driverInfoLayout'", LinearLayout.class);
    target.driverInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.driverInfoRecyclerView, "field 'driverInfoRecyclerView'", RecyclerView.class);
    target.callSmsActionsLayout = Utils.findRequiredViewAsType(source, R.id.callSmsActionsLayout, "field 'callSmsActionsLayout'", LinearLayout.class);
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.sendSmsBtn, "field 'sendSmsBtn' and method 'onViewClicked'");
    target.sendSmsBtn = Utils.castView(view, R.id.sendSmsBtn, "field 'sendSmsBtn'", Button.class);
    sendSmsBtnView = view;
    // The anonymous listener captures the constructor's final target, not this.target, so it keeps
    // calling the fragment until unbind removes it. DebouncingOnClickListener suppresses rapid
    // repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three buttons call this same method with the tapped view, so the fragment has to
        // tell them apart from the view it receives, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.callDriverBtn, "field 'callDriverBtn' and method 'onViewClicked'");
    target.callDriverBtn = Utils.castView(view, R.id.callDriverBtn, "field 'callDriverBtn'", Button.class);
    callDriverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.losInfoLayout = Utils.findRequiredViewAsType(source, R.id.losInfoLayout, "field 'losInfoLayout'", LinearLayout.class);
    target.losInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.losInfoRecyclerView, "field 'losInfoRecyclerView'", RecyclerView.class);
    target.vehicleInfoLayout = Utils.findRequiredViewAsType(source, R.id.vehicleInfoLayout, "field 'vehicleInfoLayout'", LinearLayout.class);
    target.vehicleInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicleInfoRecyclerView, "field 'vehicleInfoRecyclerView'", RecyclerView.class);
    target.otherInfoLayout = Utils.findRequiredViewAsType(source, R.id.otherInfoLayout, "field 'otherInfoLayout'", LinearLayout.class);
    target.otherInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.otherInfoRecyclerView, "field 'otherInfoRecyclerView'", RecyclerView.class);
    target.fareInfoLayout = Utils.findRequiredViewAsType(source, R.id.fareInfoLayout, "field 'fareInfoLayout'", LinearLayout.class);
    target.fareEstimationRecyclerView = Utils.findRequiredViewAsType(source, R.id.fareEstimationRecyclerView, "field 'fareEstimationRecyclerView'", RecyclerView.class);
    target.tipInfoLayout = Utils.findRequiredViewAsType(source, R.id.tipInfoLayout, "field 'tipInfoLayout'", LinearLayout.class);
    target.tipInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.tipInfoRecyclerView, "field 'tipInfoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewReceiptBtn, "field 'viewReceiptBtn' and method 'onViewClicked'");
    target.viewReceiptBtn = Utils.castView(view, R.id.viewReceiptBtn, "field 'viewReceiptBtn'", Button.class);
    viewReceiptBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.receiptLayout = Utils.findRequiredViewAsType(source, R.id.receiptLayout, "field 'receiptLayout'", LinearLayout.class);
    target.receiptInfoLayout = Utils.findRequiredViewAsType(source, R.id.receiptInfoLayout, "field 'receiptInfoLayout'", LinearLayout.class);
    target.receiptInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.receiptInfoRecyclerView, "field 'receiptInfoRecyclerView'", RecyclerView.class);
    target.chargesAdjustmentLayout = Utils.findRequiredViewAsType(source, R.id.chargesAdjustmentLayout, "field 'chargesAdjustmentLayout'", LinearLayout.class);
    target.chargesAdjustmentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.chargesAdjustmentsRecyclerView, "field 'chargesAdjustmentsRecyclerView'", RecyclerView.class);
    target.chargesLayout = Utils.findRequiredViewAsType(source, R.id.chargesLayout, "field 'chargesLayout'", LinearLayout.class);
    target.chargesRecyclerView = Utils.findRequiredViewAsType(source, R.id.chargesRecyclerView, "field 'chargesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FarmoutTripDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a discarded layout, so any use
    // after unbind sees null.
    target.nestedScrollView = null;
    target.addressesLayout = null;
    target.originAddressTV = null;
    target.destinationAddressTV = null;
    target.mapViewLayout = null;
    target.mapContainer = null;
    target.generalInfoLayout = null;
    target.generalInfoRecyclerView = null;
    target.passengerInfoLayout = null;
    target.passengerInfoRecyclerView = null;
    target.driverInfoLayout = null;
    target.driverInfoRecyclerView = null;
    target.callSmsActionsLayout = null;
    target.sendSmsBtn = null;
    target.callDriverBtn = null;
    target.losInfoLayout = null;
    target.losInfoRecyclerView = null;
    target.vehicleInfoLayout = null;
    target.vehicleInfoRecyclerView = null;
    target.otherInfoLayout = null;
    target.otherInfoRecyclerView = null;
    target.fareInfoLayout = null;
    target.fareEstimationRecyclerView = null;
    target.tipInfoLayout = null;
    target.tipInfoRecyclerView = null;
    target.viewReceiptBtn = null;
    target.receiptLayout = null;
    target.receiptInfoLayout = null;
    target.receiptInfoRecyclerView = null;
    target.chargesAdjustmentLayout = null;
    target.chargesAdjustmentsRecyclerView = null;
    target.chargesLayout = null;
    target.chargesRecyclerView = null;

    // Listeners are removed at the end. Without this, the button views would keep the anonymous
    // listeners, and through them the fragment, reachable. These three fields are non-null here
    // because a constructed binding always assigned them.
    sendSmsBtnView.setOnClickListener(null);
    sendSmsBtnView = null;
    callDriverBtnView.setOnClickListener(null);
    callDriverBtnView = null;
    viewReceiptBtnView.setOnClickListener(null);
    viewReceiptBtnView = null;
  }
}
