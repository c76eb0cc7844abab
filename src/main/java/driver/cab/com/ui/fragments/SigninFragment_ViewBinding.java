/*
 * The constructor resolves every sign-in view by id into the fragment's fields and throws an
 * exception naming the field when one is missing or of the wrong type. Only the test button gets a
 * click listener, and it calls the fragment's no-argument onViewClicked. unbind empties the
 * fields, detaches that one listener and clears the target, so a second call throws.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

/**
 * Binds the sign-in fragment's views from the given root and sends clicks on test to
 * onViewClicked.
 */
public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind throws because of this.
   */
  private SigninFragment target;

  /**
   * The test button, kept only so unbind can remove its listener.
   */
  private View viewTest;

  @UiThread
  public SigninFragment_ViewBinding(final SigninFragment target, View source) {
    this.target = target;

    View view;
    // Several field names differ from their ids: forget_text is R.id.forgot, signBtn is R.id.sign
    // and logoutBtn is R.id.bottom_layout. Renaming an id in the layout therefore needs the
    // matching change here.
    target.forget_text = Utils.findRequiredViewAsType(source, R.id.forgot, "field 'forget_text'", FontTextView.class);
    target.incompleteProfileView = Utils.findRequiredViewAsType(source, R.id.incomplete_profile_view, "field 'incompleteProfileView'", RelativeLayout.class);
    target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_ic, "field 'groupIcon'", ImageView.class);
    target.dev_check = Utils.findRequiredViewAsType(source, R.id.dev_check, "field 'dev_check'", ImageView.class);
    target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign, "field 'signBtn'", CardView.class);
    target.signCheck = Utils.findRequiredViewAsType(source, R.id.sign_check, "field 'signCheck'", ImageView.class);
    // The view is looked up as a plain View, cast to Button, and the same instance gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.test, "field 'test' and method 'onViewClicked'");
    target.test = Utils.castView(view, R.id.test, "field 'test'", Button.class);
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, because this fragment's onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.proImageBtn = Utils.findRequiredViewAsType(source, R.id.pro_image, "field 'proImageBtn'", CardView.class);
    target.proImgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'proImgCheck'", ImageView.class);
    target.addressBtn = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressBtn'", CardView.class);
    target.addCheck = Utils.findRequiredViewAsType(source, R.id.add_check, "field 'addCheck'", ImageView.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'logoutBtn'", LinearLayout.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_view, "field 'loginView'", RelativeLayout.class);
    target.proceedBtn = Utils.findRequiredViewAsType(source, R.id.proceed, "field 'proceedBtn'", Button.class);
    target.alternateSwitch = Utils.findRequiredViewAsType(source, R.id.alternate_switch, "field 'alternateSwitch'", SwitchCompat.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // biometricBtn is bound as a RelativeLayout, so the layout's R.id.biometric must be one, or a
    // subclass of one, or binding throws.
    target.biometricBtn = Utils.findRequiredViewAsType(source, R.id.biometric, "field 'biometricBtn'", RelativeLayout.class);
    target.use_bio_metric_text = Utils.findRequiredViewAsType(source, R.id.use_bio_metric_text, "field 'use_bio_metric_text'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forget_text = null;
    target.incompleteProfileView = null;
    target.groupIcon = null;
    target.dev_check = null;
    target.signBtn = null;
    target.signCheck = null;
    target.test = null;
    target.proImageBtn = null;
    target.proImgCheck = null;
    target.addressBtn = null;
    target.addCheck = null;
    target.logoutBtn = null;
    target.loginView = null;
    target.proceedBtn = null;
    target.alternateSwitch = null;
    target.root = null;
    target.biometricBtn = null;
    target.use_bio_metric_text = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // fragment through it.
    viewTest.setOnClickListener(null);
    viewTest = null;
  }
}
