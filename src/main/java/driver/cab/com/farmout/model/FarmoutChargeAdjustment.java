package driver.cab.com.farmout.model;

public class FarmoutChargeAdjustment {
    private Object[] amount;

    public Object[] getAmount() {
        return amount;
    }
}
