/*
 * Attaches the row views of one trip list item to the fields of an AllTripsListAdapter.ViewHolder,
 * and detaches them again. The constructor looks up each view by resource id in the given source
 * view, casts it to the field's declared type and stores it on the target holder. unbind() then
 * sets every one of those fields back to null and forgets the holder, so it can succeed only once
 * per binding.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.R;
import driver.cab.com.widgets.FontTextView;

public class AllTripsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind(), which is how a second unbind
   * is detected.
   */
  private AllTripsListAdapter.ViewHolder target;

  /**
   * Every lookup is a required one: if an id is missing from source or has the wrong view type,
   * the library throws and names the field using the quoted description string.
   */
  public AllTripsListAdapter$ViewHolder_ViewBinding(AllTripsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
    target.mainCard = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mainCard'", CardView.class);
    target.mainHeader = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainHeader'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", RelativeTimeTextView.class);
    target.tsLayout = Utils.findRequiredViewAsType(source, R.id.ts_layout, "field 'tsLayout'", LinearLayout.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.actionTime = Utils.findRequiredViewAsType(source, R.id.action_time, "field 'actionTime'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", RelativeLayout.class);
    target.markTxt = Utils.findRequiredViewAsType(source, R.id.mark_btn, "field 'markTxt'", FontTextView.class);
    target.confrmkTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confrmkTxt'", FontTextView.class);
    target.vipTxt = Utils.findRequiredViewAsType(source, R.id.vip_txt, "field 'vipTxt'", FontTextView.class);
    target.cmpltTxt = Utils.findRequiredViewAsType(source, R.id.cmpleted_txt, "field 'cmpltTxt'", FontTextView.class);
    target.deadMilestTxt = Utils.findRequiredViewAsType(source, R.id.dead_miles, "field 'deadMilestTxt'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AllTripsListAdapter.ViewHolder target = this.target;
    // A second call to unbind() ends here with an exception, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the view fields are cleared, so the holder is no longer
    // reachable through this binding.
    this.target = null;

    target.mainView = null;
    target.mainCard = null;
    target.mainHeader = null;
    target.swipeLayout = null;
    target.timeStamp = null;
    target.tsLayout = null;
    target.companyName = null;
    target.actionTime = null;
    target.dateLayout = null;
    target.markTxt = null;
    target.confrmkTxt = null;
    target.vipTxt = null;
    target.cmpltTxt = null;
    target.deadMilestTxt = null;
  }
}
