/*
 * Fetches a current fleet with a GET whose only input is the Authorization header; no driver id is
 * sent.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.DriverCurrentFleetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RequestDriverCurrentFleet {

    @GET("/api/fleets/currentfleet")
    Call<DriverCurrentFleetResponse> request(@Header("Authorization") String accessKey);
}
