/*
 * Registers a driver by POSTing form-encoded name, contact and email fields with the Authorization
 * token.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.AddDriverResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RequestAddDriver {

    @FormUrlEncoded
    @POST("/api/drivers/dispatcher")
    Call<AddDriverResponse> request(@Header("Authorization") String accessKey,
                                    @Field("firstName") String firstName,
                                    @Field("lastName") String lastName,
                                    @Field("legalName") String legalName,
                                    @Field("contactNumber") String contactNumber,
                                    @Field("email") String email
                                    );

}
