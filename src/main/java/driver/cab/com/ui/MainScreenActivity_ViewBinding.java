/*
 * Fills the view fields of MainScreenActivity from its window or from a given root, and clears
 * them again on unbind, using ButterKnife's lookup helpers. Each lookup throws if the id is
 * missing or the view has another type. No click listeners are attached, so unbinding only nulls
 * fields. Unbind succeeds once, and a second call throws.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class MainScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which lets a repeated unbind call be
   * detected.
   */
  private MainScreenActivity target;

  /**
   * Uses the window's decor view as the root, so any id in the activity's window can be found.
   * Call it after setContentView, or the lookups find nothing and throw.
   */
  public MainScreenActivity_ViewBinding(MainScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source can be any view whose subtree holds every id below. Lookups run in order, and the first
   * failure stops binding, leaving the later fields unset.
   */
  public MainScreenActivity_ViewBinding(MainScreenActivity target, View source) {
    this.target = target;

    target.drawerHome = Utils.findRequiredViewAsType(source, R.id.drawerHome, "field 'drawerHome'", LinearLayout.class);
    target.drawerLogout = Utils.findRequiredViewAsType(source, R.id.drawerLogout, "field 'drawerLogout'", LinearLayout.class);
    target.userPic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'userPic'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FontTextView.class);
    target.shiftTV = Utils.findRequiredViewAsType(source, R.id.shiftTV, "field 'shiftTV'", FontTextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", FontTextView.class);
    target.fleetImage = Utils.findRequiredViewAsType(source, R.id.fleetImage, "field 'fleetImage'", ImageView.class);
    target.cab = Utils.findRequiredViewAsType(source, R.id.cab, "field 'cab'", FontTextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", FontTextView.class);
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'editProfile'", RelativeLayout.class);
    target.available = Utils.findRequiredViewAsType(source, R.id.available, "field 'available'", FontTextView.class);
    target.activeStatus = Utils.findRequiredViewAsType(source, R.id.active_status, "field 'activeStatus'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
    target.takeBreakView = Utils.findRequiredViewAsType(source, R.id.takeBreakView, "field 'takeBreakView'", RelativeLayout.class);
    target.breakTV = Utils.findRequiredViewAsType(source, R.id.breakTV, "field 'breakTV'", TextView.class);
    target.nowBtn = Utils.findRequiredViewAsType(source, R.id.nowBtn, "field 'nowBtn'", Button.class);
    target.laterBtn = Utils.findRequiredViewAsType(source, R.id.laterBtn, "field 'laterBtn'", Button.class);
    target.lottieAnimationLayout = Utils.findRequiredViewAsType(source, R.id.lottieAnimationLayout, "field 'lottieAnimationLayout'", RelativeLayout.class);
    target.lottieAnimationView1 = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView1, "field 'lottieAnimationView1'", LottieAnimationView.class);
    target.lottieAnimationView2 = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView2, "field 'lottieAnimationView2'", LottieAnimationView.class);
    target.compassAccuracyView = Utils.findRequiredViewAsType(source, R.id.compassAccuracyView, "field 'compassAccuracyView'", RelativeLayout.class);
    target.accuracyTV = Utils.findRequiredViewAsType(source, R.id.accuracyTV, "field 'accuracyTV'", TextView.class);
    // Bound as TextView, so the layout may use any TextView subclass for this id, a Button
    // included.
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a repeat call, because the first call nulls target.
   */
  @Override
  public void unbind() {
    MainScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above rejects every later call.
    this.target = null;

    // After this the activity's view fields are null. Activity code that runs after unbind must
    // not assume they are still set.
    target.drawerHome = null;
    target.drawerLogout = null;
    target.userPic = null;
    target.name = null;
    target.shiftTV = null;
    target.company = null;
    target.fleetImage = null;
    target.cab = null;
    target.number = null;
    target.editProfile = null;
    target.available = null;
    target.activeStatus = null;
    target.progressBar = null;
    target.versionTV = null;
    target.takeBreakView = null;
    target.breakTV = null;
    target.nowBtn = null;
    target.laterBtn = null;
    target.lottieAnimationLayout = null;
    target.lottieAnimationView1 = null;
    target.lottieAnimationView2 = null;
    target.compassAccuracyView = null;
    target.accuracyTV = null;
    target.doneBtn = null;
  }
}
