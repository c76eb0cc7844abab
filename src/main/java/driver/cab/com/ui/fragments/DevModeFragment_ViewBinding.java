/*
 * Connects DevModeFragment's @BindView fields and its @OnClick handler to views in the inflated
 * layout, and undoes both on unbind. The constructor looks up each view by id, fails if a required
 * one is missing, and assigns the typed view to the fragment field. For the four clickable ids it
 * also keeps the view and routes its clicks through a debouncing listener to onViewClicked. unbind
 * nulls the fragment fields and the click listeners, and a second call throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class DevModeFragment_ViewBinding implements Unbinder {
  private DevModeFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View devMoodView;

  private View virginiaLocationView;

  private View cameraOverlayView;

  private View locSearchView;

  public DevModeFragment_ViewBinding(final DevModeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.dev_mood, "field 'devMood' and method 'onViewClicked'");
    target.devMood = Utils.castView(view, R.id.dev_mood, "field 'devMood'", CardView.class);
    devMoodView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // on the dev card does not run logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.virginia_location, "field 'virginiaLocation' and method 'onViewClicked'");
    target.virginiaLocation = Utils.castView(view, R.id.virginia_location, "field 'virginiaLocation'", CardView.class);
    virginiaLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.locSwitch = Utils.findRequiredViewAsType(source, R.id.loc_switch, "field 'locSwitch'", SwitchCompat.class);
    target.locSearchSwitch = Utils.findRequiredViewAsType(source, R.id.loc_search_switch, "field 'locSearchSwitch'", SwitchCompat.class);
    target.dev_tv = Utils.findRequiredViewAsType(source, R.id.dev_tv, "field 'dev_tv'", TextView.class);
    target.searchLocTV = Utils.findRequiredViewAsType(source, R.id.search_loc_tv, "field 'searchLocTV'", TextView.class);
    target.fakLocTV = Utils.findRequiredViewAsType(source, R.id.fake_loc_tv, "field 'fakLocTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_overlay, "field 'cameraOverlay' and method 'onViewClicked'");
    target.cameraOverlay = Utils.castView(view, R.id.camera_overlay, "field 'cameraOverlay'", CardView.class);
    cameraOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cameraOverlaySwitch = Utils.findRequiredViewAsType(source, R.id.switch_camera_overlay, "field 'cameraOverlaySwitch'", SwitchCompat.class);
    target.cameraOverlayTV = Utils.findRequiredViewAsType(source, R.id.camera_overlay_label, "field 'cameraOverlayTV'", TextView.class);
    // loc_search has no @BindView field, so only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.loc_search, "method 'onViewClicked'");
    locSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DevModeFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devMood = null;
    target.virginiaLocation = null;
    target.locSwitch = null;
    target.locSearchSwitch = null;
    target.dev_tv = null;
    target.searchLocTV = null;
    target.fakLocTV = null;
    target.cameraOverlay = null;
    target.cameraOverlaySwitch = null;
    target.cameraOverlayTV = null;

    // Detaches the listeners so the views no longer call into the fragment after unbind.
    devMoodView.setOnClickListener(null);
    devMoodView = null;
    virginiaLocationView.setOnClickListener(null);
    virginiaLocationView = null;
    cameraOverlayView.setOnClickListener(null);
    cameraOverlayView = null;
    locSearchView.setOnClickListener(null);
    locSearchView = null;
  }
}
