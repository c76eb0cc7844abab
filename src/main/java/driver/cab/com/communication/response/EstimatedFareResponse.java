/*
 * Gson model of an estimated fare.
 */
package driver.cab.com.communication.response;

public class EstimatedFareResponse {
    private String message;
    private String priceUnit;
    /**
     * The total is kept as a string with its unit in priceUnit, so callers must parse it before
     * doing arithmetic.
     */
    private String totalFare;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public boolean isSuccess() {
        return success;
    }
}
