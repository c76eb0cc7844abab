/*
 * Posts a company name as one form field to the relative companies/exist path, with no
 * Authorization header.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CompanyResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestCompanies {

    @FormUrlEncoded
    @POST("companies/exist")
    Call<CompanyResponse> request(@Field("name") String companyName);
}
