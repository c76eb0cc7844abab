/*
 * Binds EditTripWalkthrough's views by id through ButterKnife's Unbinder and clears them in
 * unbind(). The constructor fills the fields from a root view, and the first unbind() nulls them
 * along with the stored target. A second unbind() therefore throws.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds EditTripWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class EditTripWalkthrough_ViewBinding implements Unbinder {
  private EditTripWalkthrough target;

  /**
   * Searches from the window decor view, which contains the layout only after the content view is
   * set.
   */
  public EditTripWalkthrough_ViewBinding(EditTripWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class for the AsType lookups, throws IllegalStateException
   * naming the quoted field.
   */
  public EditTripWalkthrough_ViewBinding(EditTripWalkthrough target, View source) {
    this.target = target;

    target.edit_trip_view = Utils.findRequiredView(source, R.id.edit_trip_view, "field 'edit_trip_view'");
    target.details_view = Utils.findRequiredViewAsType(source, R.id.details_view, "field 'details_view'", RelativeLayout.class);
    target.edit_trip = Utils.findRequiredViewAsType(source, R.id.edit_trip, "field 'edit_trip'", ImageView.class);
    target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", RelativeLayout.class);
    // The ids card1a, card11, donea and done1 do not match the field names card_view, card,
    // done_view and done_btn. Map them as written when the layout changes.
    target.card_view = Utils.findRequiredView(source, R.id.card1a, "field 'card_view'");
    target.card = Utils.findRequiredViewAsType(source, R.id.card11, "field 'card'", CardView.class);
    target.done_view = Utils.findRequiredView(source, R.id.donea, "field 'done_view'");
    target.done_btn = Utils.findRequiredViewAsType(source, R.id.done1, "field 'done_btn'", Button.class);
  }

  @Override
  public void unbind() {
    EditTripWalkthrough target = this.target;
    // Reached on a second unbind(), because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_trip_view = null;
    target.details_view = null;
    target.edit_trip = null;
    target.edit_view = null;
    target.card_view = null;
    target.card = null;
    target.done_view = null;
    target.done_btn = null;
  }
}
