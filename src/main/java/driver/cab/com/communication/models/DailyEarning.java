/*
 * Adds a list of EarningBase.Data rows to what EarningBase holds; getEarnList returns the list as
 * stored.
 */
package driver.cab.com.communication.models;

import java.util.List;

/**
 * Earnings of a day, week or month with their rows.
 */
public class DailyEarning extends EarningBase {
    private List<EarningBase.Data> earnList;

    public List<EarningBase.Data> getEarnList() {
        return earnList;
    }
}
