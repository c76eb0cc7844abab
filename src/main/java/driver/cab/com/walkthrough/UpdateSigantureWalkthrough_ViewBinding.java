/*
 * Pulls the UpdateSigantureWalkthrough screen's views from a root view into the target's fields
 * and clears them again on unbind. Only drawerView and user_profile_view are type-checked, as
 * RelativeLayout. Every other lookup is untyped and returns a plain View, so the fields it is
 * assigned to must be declared as View.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds UpdateSigantureWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class UpdateSigantureWalkthrough_ViewBinding implements Unbinder {
  private UpdateSigantureWalkthrough target;

  public UpdateSigantureWalkthrough_ViewBinding(UpdateSigantureWalkthrough target) {
    // This works only once the activity's layout is in place, because the search root is the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateSigantureWalkthrough_ViewBinding(UpdateSigantureWalkthrough target, View source) {
    this.target = target;

    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.user_profile_view = Utils.findRequiredViewAsType(source, R.id.user_profile_view, "field 'user_profile_view'", RelativeLayout.class);
    // Each control found here is paired with a partner id found further down: edit_profile with
    // edit_btn_view, my_qr_code with my_qr_code_view, signature_img with signature_img_view, and
    // save with save_view. All eight are required.
    target.edit_profile = Utils.findRequiredView(source, R.id.edit_profile, "field 'edit_profile'");
    target.my_qr_code = Utils.findRequiredView(source, R.id.my_qr_code, "field 'my_qr_code'");
    target.signature_img = Utils.findRequiredView(source, R.id.signature_img, "field 'signature_img'");
    target.save = Utils.findRequiredView(source, R.id.save, "field 'save'");
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.form_view = Utils.findRequiredView(source, R.id.form_view, "field 'form_view'");
    // bottom_layout is untyped here, whereas the settings screen binds the same id as a
    // LinearLayout.
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.edit_btn_view = Utils.findRequiredView(source, R.id.edit_btn_view, "field 'edit_btn_view'");
    target.my_qr_code_view = Utils.findRequiredView(source, R.id.my_qr_code_view, "field 'my_qr_code_view'");
    target.signature_img_view = Utils.findRequiredView(source, R.id.signature_img_view, "field 'signature_img_view'");
    target.save_view = Utils.findRequiredView(source, R.id.save_view, "field 'save_view'");
  }

  @Override
  public void unbind() {
    UpdateSigantureWalkthrough target = this.target;
    // A second call throws, so whoever owns this binding must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerView = null;
    target.user_profile_view = null;
    target.edit_profile = null;
    target.my_qr_code = null;
    target.signature_img = null;
    target.save = null;
    target.top_view = null;
    target.form_view = null;
    target.bottom_layout = null;
    target.edit_btn_view = null;
    target.my_qr_code_view = null;
    target.signature_img_view = null;
    target.save_view = null;
  }
}
