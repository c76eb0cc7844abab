/*
 * Binds SignupCompanyCodeFragment's views through ButterKnife. The scroll view, back button and
 * code field are stored in fragment fields. The back button, bottom layout, skip layout and
 * sign-up button each get a debouncing listener that forwards the tap to target.onClick. unbind
 * clears the three fields and detaches all four listeners, and it throws if called twice.
 */
package driver.cab.com.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class SignupCompanyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SignupCompanyCodeFragment target;

  private View backClick;
  private View bottomLayoutClick;
  private View skipLayoutClick;
  private View signUpClick;

  public SignupCompanyCodeFragment_ViewBinding(final SignupCompanyCodeFragment target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cCodeET = Utils.findRequiredViewAsType(source, R.id.ccode, "field 'cCodeET'", EditText.class);
    // These three views are bound for clicks only, so the fragment holds no reference to them.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onClick'");
    bottomLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_layout, "method 'onClick'");
    skipLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onClick'");
    signUpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupCompanyCodeFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that touches these fields after onDestroyView gets a NullPointerException.
    target.scrollView = null;
    target.backBtn = null;
    target.cCodeET = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    backClick.setOnClickListener(null);
    backClick = null;
    bottomLayoutClick.setOnClickListener(null);
    bottomLayoutClick = null;
    skipLayoutClick.setOnClickListener(null);
    skipLayoutClick = null;
    signUpClick.setOnClickListener(null);
    signUpClick = null;
  }
}
