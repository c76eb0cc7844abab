/*
 * Retrofit interface for the driver account: sign-up, adding a driver with images, reading and
 * updating the signed-in driver, the driver's briefcase documents and the driver's vehicle record.
 * Every call after sign-up sends the access key in the Authorization header, and driver or fleet
 * ids go into the URL path. Multipart calls take a map from part name to RequestBody, which
 * MediaTypeUtils builds from text values or files.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AddDriverResponse;
import driver.cab.com.communication.response.BriefcaseDocuments;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.SignUpResponse;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.models.Vehicle;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface RequestSignUp {

    /**
     * The only call without an Authorization header; each map entry becomes one part named by its
     * key.
     */
    @Multipart
    @POST("auth/signupdriver")
    Call<SignUpResponse> request(@PartMap Map<String, RequestBody> params);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path.
     */
    @Multipart
    @POST("/api/drivers/dispatcherwithimages")
    Call<AddDriverResponse> addDriver(@Header("Authorization") String accessKey,
                                      @PartMap Map<String, RequestBody> params);

    /**
     * Returns the signed-in user in the same shape as the sign-in answer.
     */
    @GET("users/me")
    Call<SigninResponse> getDriverInfo(@Header("Authorization") String accessKey);

    /**
     * PUT replaces fields of the driver whose id is in the path; the reply is parsed straight into
     * User.
     */
    @Multipart
    @PUT("drivers/{driverId}")
    Call<User> updateDriverMultipart(@Header("Authorization") String accessKey,
                                     @Path("driverId") String driverId,
                                     @PartMap Map<String, RequestBody> params);

    /**
     * The briefcase answer pairs each document with its expiry string.
     */
    @GET("briefcases/documents/{driverId}")
    Call<BriefcaseDocuments> getDriverDocs(@Header("Authorization") String accessKey,
                                           @Path("driverId") String driverId);

    /**
     * Same path as getDriverDocs but PUT, and it returns the whole document set after the upload.
     */
    @Multipart
    @PUT("briefcases/documents/{driverId}")
    Call<BriefcaseDocuments> uploadDriverDoc(@Header("Authorization") String accessKey,
                                             @Path("driverId") String driverId,
                                             @PartMap Map<String, RequestBody> params);

    /**
     * POST creates the vehicle record; the fleet id it gets back is what updateDriverVehicleInfo
     * later takes in its path.
     */
    @Multipart
    @POST("fleets/driver")
    Call<Vehicle> uploadDriverVehicleInfo(@Header("Authorization") String accessKey,
                                          @PartMap Map<String, RequestBody> params);

    /**
     * Sends only the parts in the map to the fleet named in the path.
     */
    @Multipart
    @PUT("fleets/{fleetId}")
    Call<Vehicle> updateDriverVehicleInfo(@Header("Authorization") String accessKey,
                                          @Path("fleetId") String fleetId,
                                          @PartMap Map<String, RequestBody> params);

    /**
     * Same path as the POST above; here the reply is read only as the plain success and message
     * answer.
     */
    @GET("fleets/driver")
    Call<CommonResponse> getDriverVehicleInfo(@Header("Authorization") String accessKey);
}
