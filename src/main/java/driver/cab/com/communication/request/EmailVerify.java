/*
 * Checks an email address against the drivers API by placing it in the URL path, which Retrofit
 * percent-encodes.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.EmailVerifyResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EmailVerify {

    @GET("/api/drivers/isemail/{email}")
    Call<EmailVerifyResponse> onResponse(@Path("email") String email);
}
