/*
 * Assigns a fleet to a driver with one authorized form POST; the int realOdometer goes out as its
 * decimal text, so 48213 is sent as the field value 48213.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RequestAssignedFleet {

    @FormUrlEncoded
    @POST("/api/fleets/assignfleet")
    Call<CommonResponse> request(@Header("Authorization") String accessKey,
                                 @Field("fleet") String fleetId,
                                 @Field("driver") String driverId,
                                 @Field("realOdometer") int realOdometer);
}
