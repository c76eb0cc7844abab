/*
 * Gson model of marketplace trips, read from the JSON key assigns, with the server message and
 * success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.MarketPlaceModel;

import java.util.List;

public class MarketplaceResponse {
    private List<MarketPlaceModel> assigns;
    private String message;
    private boolean success;

    public List<MarketPlaceModel> getAssigns() {
        return assigns;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
