/*
 * Binds SignupBasicInfoFragment's views through ButterKnife. The constructor looks up each
 * required view in source by id and assigns it to the matching fragment field. For the back
 * button, show icon, address, sign-up button and bottom layout, it also installs a debouncing
 * listener that forwards the tap to target.onClick. Those five views are kept in fields so that
 * unbind can detach their listeners, after clearing the fragment's view fields. The fragment calls
 * unbind from onDestroyView.
 */
package driver.cab.com.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class SignupBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private SignupBasicInfoFragment target;

  private View backClick;
  private View showClick;
  private View addressClick;
  private View signUpClick;
  private View bottomLayoutClick;

  public SignupBasicInfoFragment_ViewBinding(final SignupBasicInfoFragment target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is missing from the layout
    // or the view has the wrong type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backClick = view;
    // A debounced listener drops a tap that arrives right after another one, so a quick double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fNameET = Utils.findRequiredViewAsType(source, R.id.fname, "field 'fNameET'", EditText.class);
    target.lNameET = Utils.findRequiredViewAsType(source, R.id.lname, "field 'lNameET'", EditText.class);
    target.mailET = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mailET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show, "field 'showPassView' and method 'onClick'");
    target.showPassView = Utils.castView(view, R.id.show, "field 'showPassView'", ImageView.class);
    showClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileET'", EditText.class);
    // The address is a TextView bound for both its text and its click, which starts the permission
    // and map flow.
    view = Utils.findRequiredView(source, R.id.address, "field 'addressTV' and method 'onClick'");
    target.addressTV = Utils.castView(view, R.id.address, "field 'addressTV'", TextView.class);
    addressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signupBtn' and method 'onClick'");
    target.signupBtn = Utils.castView(view, R.id.sign_up, "field 'signupBtn'", Button.class);
    signUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_layout, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.bottom_layout, "field 'loginBtn'", LinearLayout.class);
    bottomLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupBasicInfoFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that touches these fields after onDestroyView gets a NullPointerException.
    target.scrollView = null;
    target.backBtn = null;
    target.fNameET = null;
    target.lNameET = null;
    target.mailET = null;
    target.passwordET = null;
    target.showPassView = null;
    target.mobileET = null;
    target.addressTV = null;
    target.signupBtn = null;
    target.loginBtn = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    backClick.setOnClickListener(null);
    backClick = null;
    showClick.setOnClickListener(null);
    showClick = null;
    addressClick.setOnClickListener(null);
    addressClick = null;
    signUpClick.setOnClickListener(null);
    signUpClick = null;
    bottomLayoutClick.setOnClickListener(null);
    bottomLayoutClick = null;
  }
}
