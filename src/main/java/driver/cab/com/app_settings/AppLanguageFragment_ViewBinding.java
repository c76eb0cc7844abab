/*
 * Looks up the two views in the given root by id, casts each to its type and writes it into the
 * fragment's field. unbind nulls those fields and the stored target, so a second unbind throws.
 */
package driver.cab.com.app_settings;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

/**
 * Binds AppLanguageFragment's view fields by id from its layout
 * and clears them in unbind().
 */
public class AppLanguageFragment_ViewBinding implements Unbinder {
  private AppLanguageFragment target;

  public AppLanguageFragment_ViewBinding(AppLanguageFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.selet_any_lang = Utils.findRequiredViewAsType(source, R.id.selet_any_lang, "field 'selet_any_lang'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selet_any_lang = null;
    target.recyclerview = null;
  }
}
