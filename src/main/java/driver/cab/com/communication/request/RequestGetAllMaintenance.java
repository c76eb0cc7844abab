/*
 * Reads maintenance lists and stats by fleet, driver or date range.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.GetAllMaintenanceResponce;
import driver.cab.com.maintenance.models.MainMaintenanceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface RequestGetAllMaintenance {
    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the base URL's path
     * rather than from the host root. The base URL must end in a slash for that path to be kept.
     */
    @GET("maintenances")
    Call<GetAllMaintenanceResponce>getList(@Header("Authorization")String accessKey);

    @GET("maintenances/stats")
    Call<MainMaintenanceResponse>getStats(@Header("Authorization")String accessKey);

    @GET("maintenances")
    Call<GetAllMaintenanceResponce>getFleetMaintenance(@Header("Authorization")String accessKey
    ,@Query("fleet") String id);

    /**
     * A null startDate or endDate is dropped from the query string.
     */
    @GET("maintenances")
    Call<GetAllMaintenanceResponce>getExpensesList(@Header("Authorization")String accessKey,
                                                   @Query("startDate")String startDate,
                                                   @Query("endDate")String endDate);

    @GET("maintenances/drivers")
    Call<MainMaintenanceResponse> getDriverMaintenance(@Header("Authorization")String accessKey
    ,@Query("driver")String driverId);
}
