/*
 * POSTs a caller-built fleet JSON string to the dispatcher fleet path, with the token in the
 * Authorization header.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RequestAddFleet {


    @Headers("Content-Type: application/json")
    @POST("/api/fleets/dispatcher")
    Call<CommonResponse> request(@Header("Authorization") String accessKey,
                                    @Body String addFleet
    );


}
