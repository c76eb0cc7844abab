/*
 * Binds ActiveAssistMapActivity's offline-job indicator by id for ButterKnife. By default it looks
 * the view up from the activity's decor view. unbind nulls the field and throws
 * IllegalStateException if called a second time.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class ActiveAssistMapActivity_ViewBinding implements Unbinder {
  private ActiveAssistMapActivity target;

  public ActiveAssistMapActivity_ViewBinding(ActiveAssistMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActiveAssistMapActivity_ViewBinding(ActiveAssistMapActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view is not an ImageView.
    target.offlineJobIndicator = Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActiveAssistMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineJobIndicator = null;
  }
}
