/*
 * Maps the TripHistoryWalkthrough screen's views onto the target's fields. These are the trip
 * card, its info, times and signature cards, two action Buttons, and their companion views. The
 * binding holds the target until unbind, which releases it and then nulls each field in
 * constructor order. A second unbind throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds TripHistoryWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class TripHistoryWalkthrough_ViewBinding implements Unbinder {
  private TripHistoryWalkthrough target;

  public TripHistoryWalkthrough_ViewBinding(TripHistoryWalkthrough target) {
    // Searching from the decor view lets the lookups see the content layout as well as
    // window-level views, but only once the content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TripHistoryWalkthrough_ViewBinding(TripHistoryWalkthrough target, View source) {
    this.target = target;

    // Only the ids named here are read, and any other views in the layout stay unbound.
    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    // trip_card, info, times and signature_layout_card are checked as CardView, while their _view
    // partners are accepted as any View type.
    target.trip_card = Utils.findRequiredViewAsType(source, R.id.trip_card, "field 'trip_card'", CardView.class);
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", RelativeLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", CardView.class);
    target.info_view = Utils.findRequiredView(source, R.id.info_view, "field 'info_view'");
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", CardView.class);
    target.times_view = Utils.findRequiredView(source, R.id.times_view, "field 'times_view'");
    target.signature_layout_card = Utils.findRequiredViewAsType(source, R.id.signature_layout_card, "field 'signature_layout_card'", CardView.class);
    target.signature_layout_card_view = Utils.findRequiredView(source, R.id.signature_layout_card_view, "field 'signature_layout_card_view'");
    // button_layout is a RelativeLayout on this screen, but the test-trip and trip-call screens
    // bind the same id as a LinearLayout. Each screen's own layout decides which type is valid.
    target.button_layout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button_layout'", RelativeLayout.class);
    // The id and the field are both spelled my_trip_conect_support, and the lookup needs that
    // exact spelling.
    target.my_trip_conect_support = Utils.findRequiredViewAsType(source, R.id.my_trip_conect_support, "field 'my_trip_conect_support'", Button.class);
    target.my_trip_conect_support_view = Utils.findRequiredView(source, R.id.my_trip_conect_support_view, "field 'my_trip_conect_support_view'");
    target.my_trip_email_invoice = Utils.findRequiredViewAsType(source, R.id.my_trip_email_invoice, "field 'my_trip_email_invoice'", Button.class);
    target.my_trip_email_invoice_view = Utils.findRequiredView(source, R.id.my_trip_email_invoice_view, "field 'my_trip_email_invoice_view'");
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    // card_view is fetched as a plain View, so despite its name it gets no CardView type check.
    target.card_view = Utils.findRequiredView(source, R.id.card_view, "field 'card_view'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled before the views are cleared, so any repeated call
    // sees null and throws.
    TripHistoryWalkthrough target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerView = null;
    target.button1 = null;
    target.button1View = null;
    target.trip_card = null;
    target.details_view = null;
    target.info = null;
    target.info_view = null;
    target.times = null;
    target.times_view = null;
    target.signature_layout_card = null;
    target.signature_layout_card_view = null;
    target.button_layout = null;
    target.my_trip_conect_support = null;
    target.my_trip_conect_support_view = null;
    target.my_trip_email_invoice = null;
    target.my_trip_email_invoice_view = null;
    target.main_view = null;
    target.card_view = null;
  }
}
