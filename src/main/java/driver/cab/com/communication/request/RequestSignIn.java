/*
 * Retrofit interface for signing in.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.SigninResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RequestSignIn {

    /**
     * Sends email, password and role as url-encoded form fields and parses the reply as
     * SigninResponse.
     */
    @FormUrlEncoded
    @POST("auth/signin")
    Call<SigninResponse> login(@Field("email") String email,
                               @Field("password") String password,
                               @Field("role") String role);
}
