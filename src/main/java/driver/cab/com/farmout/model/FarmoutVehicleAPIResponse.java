/*
 * Holds the result of an estimates request: two flags saying whether ETAs or fares were
 * unavailable, and the list of product estimates, all filled by Gson from the keys given in
 * @SerializedName.
 */
package driver.cab.com.farmout.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmoutVehicleAPIResponse {
    /**
     * These booleans are primitives, so a missing key reads as false, meaning "available".
     */
    @SerializedName("etas_unavailable")
    private boolean etasUnavailable;
    @SerializedName("fares_unavailable")
    private boolean faresUnavailable;
    /**
     * This list stays null when the key is absent, so it must be null-checked before it is
     * iterated.
     */
    @SerializedName("product_estimates")
    private List<FarmoutEstimateDetails> productEstimates;

    public boolean isEtasUnavailable() {
        return etasUnavailable;
    }

    public void setEtasUnavailable(boolean etasUnavailable) {
        this.etasUnavailable = etasUnavailable;
    }

    public boolean isFaresUnavailable() {
        return faresUnavailable;
    }

    public void setFaresUnavailable(boolean faresUnavailable) {
        this.faresUnavailable = faresUnavailable;
    }

    public List<FarmoutEstimateDetails> getProductEstimates() {
        return productEstimates;
    }

    public void setProductEstimates(List<FarmoutEstimateDetails> productEstimates) {
        this.productEstimates = productEstimates;
    }
}
