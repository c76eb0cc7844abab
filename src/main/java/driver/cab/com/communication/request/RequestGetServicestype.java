/*
 * Retrofit interface that reads the maintenance service list, either as typed service entries or
 * as the plain success and message answer.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.GetServicesTypesResponce;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestGetServicestype {

    @GET("maintenances/services")
    Call<GetServicesTypesResponce> getList();

    /**
     * Same GET as getList, parsed only as CommonResponse, so the service list in the body is
     * dropped.
     */
    @GET("maintenances/services")
    Call<CommonResponse> testAPI();
}
