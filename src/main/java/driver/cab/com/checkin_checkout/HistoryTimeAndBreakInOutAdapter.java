/*
 * Adds nothing to the current shift's adapter. It passes the context, fragment and events straight
 * through and stays abstract, so every use must subclass it and supply what the base leaves open.
 */
package driver.cab.com.checkin_checkout;

import android.content.Context;

import driver.cab.com.communication.models.CheckInOutObject;

import java.util.List;

/**
 * The events of one day in the timesheet history, shown as in the current shift's list.
 */
public abstract class HistoryTimeAndBreakInOutAdapter extends TimeAndBreakInOutAdapter {

    public HistoryTimeAndBreakInOutAdapter(Context context, TimeInOutFragment fragment, List<CheckInOutObject> data) {
        super(context, fragment, data);
    }
}
