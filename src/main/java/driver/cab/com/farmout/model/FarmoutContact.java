package driver.cab.com.farmout.model;

public class FarmoutContact {
}
