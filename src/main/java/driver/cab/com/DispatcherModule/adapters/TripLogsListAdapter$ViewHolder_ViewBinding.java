/*
 * Attaches the eight view fields of TripLogsListAdapter.ViewHolder to their ids under a row view,
 * and unbind releases them. A missing id fails at construction with an exception naming the field,
 * and unbinding twice throws IllegalStateException.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cab.com.R;

public class TripLogsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TripLogsListAdapter.ViewHolder target;

  public TripLogsListAdapter$ViewHolder_ViewBinding(TripLogsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The line and dot views use findRequiredView, which checks only that the id exists, while the
    // text fields are also checked to be TextView instances.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.dot1 = Utils.findRequiredView(source, R.id.dot1, "field 'dot1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.timeTV, "field 'timeTV'", TextView.class);
    target.eventTV = Utils.findRequiredViewAsType(source, R.id.eventTV, "field 'eventTV'", TextView.class);
    target.sourceTV = Utils.findRequiredViewAsType(source, R.id.sourceTV, "field 'sourceTV'", TextView.class);
    target.userTV = Utils.findRequiredViewAsType(source, R.id.userTV, "field 'userTV'", TextView.class);
    target.fieldsTV = Utils.findRequiredViewAsType(source, R.id.fieldsTV, "field 'fieldsTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TripLogsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.line1 = null;
    target.dot1 = null;
    target.line2 = null;
    target.timeTV = null;
    target.eventTV = null;
    target.sourceTV = null;
    target.userTV = null;
    target.fieldsTV = null;
  }
}
