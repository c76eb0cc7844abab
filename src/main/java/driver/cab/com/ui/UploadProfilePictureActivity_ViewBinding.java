/*
 * Looks up the title, toolbar, picture and update views of an UploadProfilePictureActivity under a
 * root view and stores them in its fields. Clicks on the update button go to the activity's
 * onViewClicked. unbind nulls those fields and removes the listener, and it can run only once.
 */
package driver.cab.com.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class UploadProfilePictureActivity_ViewBinding implements Unbinder {
  private UploadProfilePictureActivity target;

  /**
   * Holds the update button so unbind can still remove its listener after the activity's update
   * field has been nulled.
   */
  private View updateClickable;

  public UploadProfilePictureActivity_ViewBinding(UploadProfilePictureActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadProfilePictureActivity_ViewBinding(final UploadProfilePictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.appToolbarActionbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'appToolbarActionbar'", Toolbar.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", CircleImageView.class);
    // A missing update id or a view that is not a FontButton makes construction throw with this
    // field description.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", FontButton.class);
    updateClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadProfilePictureActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.appToolbarActionbar = null;
    target.pic = null;
    target.update = null;

    // Removing the listener drops the reference it holds to the activity.
    updateClickable.setOnClickListener(null);
    updateClickable = null;
  }
}
