/*
 * Uploads a maintenance entry as a multipart form with one part per map key; the relative path
 * resolves under the base URL's path, unlike the routes that start with a slash.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface RequestAddServices {

    @Multipart
    @POST("maintenances")
    Call<CommonResponse> request(@PartMap Map<String, RequestBody> params,
                                 @Header("Authorization") String accessKey);
}
