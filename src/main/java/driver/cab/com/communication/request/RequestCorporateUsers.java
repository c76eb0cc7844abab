/*
 * Reads corporate accounts, one account's add-on services and the service areas, each authorized
 * by the caller's token.
 */
package driver.cab.com.communication.request;

import driver.cab.com.addons.CorporateAddonObject;
import driver.cab.com.communication.models.CorporateUser;
import driver.cab.com.models.ServiceArea;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface RequestCorporateUsers {

    @GET("/api/cooperates")
    Call<List<CorporateUser>> request(@Header("Authorization") String accessKey);

    /**
     * The id is sent as the cooperate query value. A null id is omitted.
     */
    @GET("/api/addonservices/corporate")
    Call<CorporateAddonObject> requestCorporateAddons(@Header("Authorization") String accessKey
    ,@Query("cooperate") String id);

    @GET("/api/serviceareas")
    Call<List<ServiceArea>> getServiceArea(@Header("Authorization") String accessKey,
                                           @Query("status") String status);

}
