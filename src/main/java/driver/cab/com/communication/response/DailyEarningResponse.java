/*
 * Gson model of daily earnings together with the fare format lines used to show them, plus the
 * success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.DynamicFareModule.models.FareCalculationsBean;
import driver.cab.com.communication.models.DailyEarning;

import java.util.List;

public class DailyEarningResponse {
    private DailyEarning earning;
    private List<FareCalculationsBean> fareFormat;
    private boolean success;

    public DailyEarning getEarning() {
        return earning;
    }

    public List<FareCalculationsBean> getFareFormat() {
        return fareFormat;
    }

    public boolean isSuccess() {
        return success;
    }
}
