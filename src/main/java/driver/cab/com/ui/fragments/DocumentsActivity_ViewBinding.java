/*
 * Binds the views of a documents screen into fields of a DocumentsActivity and wires two of them
 * to its click handler. Construction looks up each view by id under a root view and casts it to
 * the field's type. It then attaches debouncing click listeners to the main layout and the update
 * button, and both forward to the same onViewClicked. Those two views are kept in fields so unbind
 * can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package driver.cab.com.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontTextView;

public class DocumentsActivity_ViewBinding implements Unbinder {
  private  DocumentsActivity target;

  private View view7f0a00c1;

  private View view7f0a01a9;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must be somewhere in the
   * activity's current content hierarchy.
   */
  public DocumentsActivity_ViewBinding( DocumentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentsActivity_ViewBinding(final  DocumentsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so a layout that drops one of these ids breaks construction here.
    target.title =  Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FontTextView.class);
    target.clenderIc =  Utils.findRequiredViewAsType(source, R.id.clender_ic, "field 'clenderIc'", AppCompatCheckBox.class);
    target.offlineJobIndicator =  Utils.findRequiredViewAsType(source, R.id.offline_job_indicator, "field 'offlineJobIndicator'", ImageView.class);
    target.appToolbarActionbar =  Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'appToolbarActionbar'", Toolbar.class);
    target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.image =  Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.profilePicButton =  Utils.findRequiredViewAsType(source, R.id.profilePicButton, "field 'profilePicButton'", CardView.class);
    target.profilePic =  Utils.findRequiredViewAsType(source, R.id.profilePic, "field 'profilePic'", CircleImageView.class);
    target.content =  Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The view is found untyped first so it can be both cast into its field and stored for
    // detaching its listener in unbind.
    view =  Utils.findRequiredView(source, R.id.main, "field 'main' and method 'onViewClicked'");
    target.main =  Utils.castView(view, R.id.main, "field 'main'", LinearLayout.class);
    view7f0a00c1 = view;
    // Both listeners pass the clicked view to the same onViewClicked, so that method must tell
    // main and update apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update =  Utils.castView(view, R.id.update, "field 'update'", FontButton.class);
    view7f0a01a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container =  Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
     DocumentsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on already
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clenderIc = null;
    target.offlineJobIndicator = null;
    target.appToolbarActionbar = null;
    target.recyclerView = null;
    target.image = null;
    target.profilePicButton = null;
    target.profilePic = null;
    target.content = null;
    target.main = null;
    target.update = null;
    target.container = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
    view7f0a01a9.setOnClickListener(null);
    view7f0a01a9 = null;
  }
}
