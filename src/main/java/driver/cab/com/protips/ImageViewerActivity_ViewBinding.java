/*
 * Wires the image viewer's pager, title text and circle indicator onto the activity by id. The
 * lookup runs either under a given root view or from the window's decor view. unbind nulls the
 * three fields and the stored target, so a second unbind throws.
 */
package driver.cab.com.protips;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import driver.cab.com.R;

/**
 * Binds ImageViewerActivity's view fields by id from its layout
 * and clears them in unbind().
 */
public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    // This form searches the whole window from the decor view, so the content view must be set
    // first, or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    this.target = target;

    // The pager's layout id is viewPagr as written, and a layout without that id makes this lookup
    // throw.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagr, "field 'viewPager'", ViewPager.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.viewPager = null;
    target.titleTextView = null;
    target.indicator = null;
  }
}
