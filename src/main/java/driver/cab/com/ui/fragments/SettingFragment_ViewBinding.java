/*
 * The constructor looks up each settings view under the given root, stores it in the target
 * fragment's fields and attaches debounced click listeners that forward to the fragment's
 * onViewClicked. Every clickable root is also kept in a field of this class, so unbind can detach
 * its listener. unbind first clears the target, then the fragment's view fields, then the
 * listeners, so a second call throws.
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
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the views of SettingFragment by id and routes its clicks, as ButterKnife.bind expects.
 * unbind() may run only once.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private SettingFragment target;

  /**
   * The clickable views are kept here only to detach their listeners in unbind.
   */
  private View biometricView;

  private View appOverlayView;

  private View datetimeFormateView;

  private View devMoodView;

  private View protectedMoodView;

  private View virginiaLocationView;

  private View termConditionView;

  private View privacyView;

  private View documentsView;

  /**
   * Held only here: the password row gives the fragment no field, just its clicks.
   */
  private View passwordView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.biometricSwitch = Utils.findRequiredViewAsType(source, R.id.switch_biometric, "field 'biometricSwitch'", SwitchCompat.class);
    target.biometricTV = Utils.findRequiredViewAsType(source, R.id.bio_label, "field 'biometricTV'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.biometric, "field 'biometric' and method 'onViewClicked'");
    target.biometric = Utils.castView(view, R.id.biometric, "field 'biometric'", CardView.class);
    biometricView = view;
    // ButterKnife's debouncing ignores further clicks until the current frame ends, so a fast
    // double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All rows report to the same onViewClicked(View), which has to tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.appOverlayTV = Utils.findRequiredViewAsType(source, R.id.app_overlay_label, "field 'appOverlayTV'", TextView.class);
    target.appOverlaySwitch = Utils.findRequiredViewAsType(source, R.id.switch_app_overlay, "field 'appOverlaySwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.app_overlay, "field 'appOverlay' and method 'onViewClicked'");
    target.appOverlay = Utils.castView(view, R.id.app_overlay, "field 'appOverlay'", CardView.class);
    appOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields, with no click listener, need no entry among this class's own
    // fields.
    target.switchTimeformate = Utils.findRequiredViewAsType(source, R.id.switch_timeformate, "field 'switchTimeformate'", SwitchCompat.class);
    target.cell_no_id = Utils.findRequiredViewAsType(source, R.id.cell_no_id, "field 'cell_no_id'", TextView.class);
    target.dev_tv = Utils.findRequiredViewAsType(source, R.id.dev_tv, "field 'dev_tv'", TextView.class);
    target.privacy_policy_txt = Utils.findRequiredViewAsType(source, R.id.privacy_policy_txt, "field 'privacy_policy_txt'", FontTextView.class);
    target.terms_and_conditions = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions, "field 'terms_and_conditions'", FontTextView.class);
    target.datetimeFormateLable = Utils.findRequiredViewAsType(source, R.id.datetime_formate_lable, "field 'datetimeFormateLable'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.datetime_formate, "field 'datetimeFormate' and method 'onViewClicked'");
    target.datetimeFormate = Utils.castView(view, R.id.datetime_formate, "field 'datetimeFormate'", CardView.class);
    datetimeFormateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_mood, "field 'devMood' and method 'onViewClicked'");
    target.devMood = Utils.castView(view, R.id.dev_mood, "field 'devMood'", CardView.class);
    devMoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protected_apps = Utils.findRequiredViewAsType(source, R.id.protected_apps, "field 'protected_apps'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.protected_mood, "field 'protectedMood' and method 'onViewClicked'");
    target.protectedMood = Utils.castView(view, R.id.protected_mood, "field 'protectedMood'", CardView.class);
    protectedMoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // set_virginia and locSwitch sit inside the virginia_location card; only the card itself is
    // clickable here.
    target.set_virginia = Utils.findRequiredViewAsType(source, R.id.set_virginia, "field 'set_virginia'", FontTextView.class);
    target.locSwitch = Utils.findRequiredViewAsType(source, R.id.loc_switch, "field 'locSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.virginia_location, "field 'virginiaLocation' and method 'onViewClicked'");
    target.virginiaLocation = Utils.castView(view, R.id.virginia_location, "field 'virginiaLocation'", CardView.class);
    virginiaLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fare_parametars = Utils.findRequiredViewAsType(source, R.id.fare_parametars, "field 'fare_parametars'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.term_condition, "field 'termCondition' and method 'onViewClicked'");
    target.termCondition = Utils.castView(view, R.id.term_condition, "field 'termCondition'", CardView.class);
    termConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", CardView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.documents, "field 'documents' and method 'onViewClicked'");
    target.documents = Utils.castView(view, R.id.documents, "field 'documents'", CardView.class);
    documentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.documents_text = Utils.findRequiredViewAsType(source, R.id.documents_text, "field 'documents_text'", FontTextView.class);
    // The lookup message names only the method: this row becomes a click target and is never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.password, "method 'onViewClicked'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // The target is cleared before anything else is done, so a second unbind always hits this
    // check, whatever happens afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references means the fragment no longer keeps the old view tree
    // alive.
    target.biometricSwitch = null;
    target.biometricTV = null;
    target.biometric = null;
    target.appOverlayTV = null;
    target.appOverlaySwitch = null;
    target.appOverlay = null;
    target.switchTimeformate = null;
    target.cell_no_id = null;
    target.dev_tv = null;
    target.privacy_policy_txt = null;
    target.terms_and_conditions = null;
    target.datetimeFormateLable = null;
    target.datetimeFormate = null;
    target.devMood = null;
    target.protected_apps = null;
    target.protectedMood = null;
    target.set_virginia = null;
    target.locSwitch = null;
    target.virginiaLocation = null;
    target.fare_parametars = null;
    target.termCondition = null;
    target.privacy = null;
    target.documents = null;
    target.documents_text = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the fragment and would otherwise tie the views to it.
    biometricView.setOnClickListener(null);
    biometricView = null;
    appOverlayView.setOnClickListener(null);
    appOverlayView = null;
    datetimeFormateView.setOnClickListener(null);
    datetimeFormateView = null;
    devMoodView.setOnClickListener(null);
    devMoodView = null;
    protectedMoodView.setOnClickListener(null);
    protectedMoodView = null;
    virginiaLocationView.setOnClickListener(null);
    virginiaLocationView = null;
    termConditionView.setOnClickListener(null);
    termConditionView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    documentsView.setOnClickListener(null);
    documentsView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
