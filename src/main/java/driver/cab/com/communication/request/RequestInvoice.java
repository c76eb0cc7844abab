/*
 * Requests a job invoice and trip assistance, using the Authorization token.
 */
package driver.cab.com.communication.request;

import driver.cab.com.communication.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RequestInvoice {

    /**
     * jobId is percent-encoded into the path, and the invoice options go as a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/jobs/invoice/{jobId}")
    Call<CommonResponse> requestInvoice(@Header("Authorization") String accessKey,
                                        @Path("jobId") String jobId,
                                        @Body String body
    );


    /**
     * Sends the assign id and contact details as form fields. Null values are left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/api/tripassistances")
    Call<CommonResponse> requestTripAssistance(@Header("Authorization") String accessKey,
                                               @Field("assignId") String assignId,
                                               @Field("displayName") String displayName,
                                               @Field("contactNumber") String contactNumber
    );


    /**
     * {jobId} is joined directly onto tripassistances with no separator, and the driver info goes
     * as a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/tripassistances{jobId}")
    Call<CommonResponse> requestTripAssistance2(@Header("Authorization") String accessKey,
                                                @Path("jobId") String jobId,
                                                @Body String driverInfoObject
    );

}
