/*
 * Looks up each view field of a SettingsWalkthrough screen by resource id, assigns it straight
 * into the target's fields, and sets those fields back to null on unbind. The one-argument
 * constructor passes the window's decor view to the two-argument one, so every lookup searches the
 * whole window hierarchy. Every lookup is required. If an id is missing from the inflated layout,
 * or the view found is not the named class, the constructor throws an IllegalStateException whose
 * message uses the description string to name the field.
 */
package driver.cab.com.walkthrough;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds SettingsWalkthrough's view fields by id from its layout
 * and clears them in unbind().
 */
public class SettingsWalkthrough_ViewBinding implements Unbinder {
  private SettingsWalkthrough target;

  /**
   * The search root comes from getWindow().getDecorView(), so this constructor should run only
   * after the activity's content view is set. Before that the ids are not in the hierarchy, and
   * the first required lookup fails.
   */
  public SettingsWalkthrough_ViewBinding(SettingsWalkthrough target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsWalkthrough_ViewBinding(SettingsWalkthrough target, View source) {
    this.target = target;

    target.drawerView = Utils.findRequiredViewAsType(source, R.id.drawer_view, "field 'drawerView'", RelativeLayout.class);
    target.main_view = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'main_view'", RelativeLayout.class);
    // button1View and the other untyped lookups keep the plain View type, so no class check is
    // made for them and any widget with that id is accepted.
    target.button1View = Utils.findRequiredView(source, R.id.button1_view, "field 'button1View'");
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", RelativeLayout.class);
    target.datetime_formate = Utils.findRequiredViewAsType(source, R.id.datetime_formate, "field 'datetime_formate'", CardView.class);
    target.datetime_formate_view = Utils.findRequiredView(source, R.id.datetime_formate_view, "field 'datetime_formate_view'");
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CardView.class);
    target.change_password_view = Utils.findRequiredView(source, R.id.change_password_view, "field 'change_password_view'");
    target.documents = Utils.findRequiredViewAsType(source, R.id.documents, "field 'documents'", CardView.class);
    target.doc_view = Utils.findRequiredView(source, R.id.doc_view, "field 'doc_view'");
    target.versionCode_view = Utils.findRequiredView(source, R.id.versionCode_view, "field 'versionCode_view'");
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, which makes unbind
    // one-shot. A second call finds null and throws instead of clearing twice.
    SettingsWalkthrough target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerView = null;
    target.main_view = null;
    target.button1View = null;
    target.button1 = null;
    target.datetime_formate = null;
    target.datetime_formate_view = null;
    target.password = null;
    target.change_password_view = null;
    target.documents = null;
    target.doc_view = null;
    target.versionCode_view = null;
    target.bottom_layout = null;
  }
}
