/*
 * Starts a password reset with an unauthorized form POST of role and email to the relative
 * auth/forgot path; Retrofit leaves out a field whose value is null.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestForgotPassword {

    @FormUrlEncoded
    @POST("auth/forgot")
    Call<CommonResponse> request(@Field("role") String role,
                                 @Field("email") String email);
}
