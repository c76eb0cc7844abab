package driver.cab.com.communication.models;

import java.util.List;

public class DailyEarning extends EarningBase {
    private List<EarningBase.Data> earnList;

    public List<EarningBase.Data> getEarnList() {
        return earnList;
    }
}
