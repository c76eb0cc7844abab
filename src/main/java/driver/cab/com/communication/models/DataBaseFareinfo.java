/*
 * Holder for a saved fare calculation. calculationFareInfo can be read and set, while alram_id and
 * id are set only and never read back here.
 */
package driver.cab.com.communication.models;

public class DataBaseFareinfo {
    private String calculationFareInfo;
    private String alram_id;
    private String id;

    public String getCalculationFareInfo() {
        return calculationFareInfo;
    }

    public void setCalculationFareInfo(String calculationFareInfo) {
        this.calculationFareInfo = calculationFareInfo;
    }

    public void setAlram_id(String alram_id) {
        this.alram_id = alram_id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
