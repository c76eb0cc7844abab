/*
 * Fetches the company selection list with a plain GET that sends no Authorization header.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CompaniesInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestCompanyInfo {

    @GET("companyselections/list")
    Call<CompaniesInfoResponse> getCompaniesList();
}
