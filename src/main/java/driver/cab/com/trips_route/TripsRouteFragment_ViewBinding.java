/*
 * Looks up twenty views in the route fragment's root view, casts each to its declared widget type
 * and stores it in the fragment's field of the same name. unbind sets all twenty fields back to
 * null. No click listeners are set here. The layout must contain every id and each element's class
 * must match its cast, or the constructor throws.
 */
package driver.cab.com.trips_route;

import android.view.View;
import android.widget.CheckBox;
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

public class TripsRouteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
   */
  private TripsRouteFragment target;

  @UiThread
  public TripsRouteFragment_ViewBinding(TripsRouteFragment target, View source) {
    this.target = target;

    target.btSatellite = Utils.findRequiredViewAsType(source, R.id.btSatellite, "field 'btSatellite'", CheckBox.class);
    target.btTraffic = Utils.findRequiredViewAsType(source, R.id.btTraffic, "field 'btTraffic'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sortIcon, "field 'sortIcon'", ImageView.class);
    target.listViewBtn = Utils.findRequiredViewAsType(source, R.id.listViewBtn, "field 'listViewBtn'", TextView.class);
    target.mapViewBtn = Utils.findRequiredViewAsType(source, R.id.mapViewBtn, "field 'mapViewBtn'", TextView.class);
    target.speedTV = Utils.findRequiredViewAsType(source, R.id.speedTV, "field 'speedTV'", TextView.class);
    // This is the fragment's own field bound from R.id.drawRouteBtn, separate from the activity's
    // drawRouteBtn, which is looked up from R.id.drop_trip_btn.
    target.drawRouteBtn = Utils.findRequiredViewAsType(source, R.id.drawRouteBtn, "field 'drawRouteBtn'", TextView.class);
    target.closeCardBtn = Utils.findRequiredViewAsType(source, R.id.closeCardBtn, "field 'closeCardBtn'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.listLayout, "field 'listLayout'", RelativeLayout.class);
    // The field checkBox comes from the id naviagtion_checkbox; because field and id names differ,
    // renaming either one means updating this line.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.naviagtion_checkbox, "field 'checkBox'", CheckBox.class);
    target.cardsLayout = Utils.findRequiredViewAsType(source, R.id.cardsLayout, "field 'cardsLayout'", LinearLayout.class);
    // previousBtn and nextBtn are cast to CardView, so the layout must declare them as CardView or
    // a subclass.
    target.previousBtn = Utils.findRequiredViewAsType(source, R.id.previousBtn, "field 'previousBtn'", CardView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'nextBtn'", CardView.class);
    target.tripsCountTV = Utils.findRequiredViewAsType(source, R.id.tripsCountTV, "field 'tripsCountTV'", TextView.class);
    target.pointTypeTV = Utils.findRequiredViewAsType(source, R.id.pointTypeTV, "field 'pointTypeTV'", TextView.class);
    target.segmentsView = Utils.findRequiredViewAsType(source, R.id.segmentsView, "field 'segmentsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripsRouteFragment target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling lets these views be garbage-collected while the fragment instance lives on; fragment
    // code must not read them after unbind.
    target.btSatellite = null;
    target.btTraffic = null;
    target.recyclerView = null;
    target.sortIcon = null;
    target.listViewBtn = null;
    target.mapViewBtn = null;
    target.speedTV = null;
    target.drawRouteBtn = null;
    target.closeCardBtn = null;
    target.empty = null;
    target.empty_text = null;
    target.mapLayout = null;
    target.listLayout = null;
    target.checkBox = null;
    target.cardsLayout = null;
    target.previousBtn = null;
    target.nextBtn = null;
    target.tripsCountTV = null;
    target.pointTypeTV = null;
    target.segmentsView = null;
  }
}
