/*
 * Declares the authorized Retrofit calls for accident reports and grievances. saveAccidentalReport
 * cannot run until a report exists, because its path needs that report's id.
 */
package driver.cab.com.communication.request;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.utils.APIUtils;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RequestAccidentReport {

    /** A new report on a trip; the answer carries the id the steps save under. */
    @Headers("Content-Type: application/json")
    @POST(APIUtils.ACCIDENTAL_REPORTS_URL)
    Call<AccidentalReport> createAccidentalReport(@Header("Authorization") String accessKey,
                                                  @Body String body);

    /**
     * The body is a String that the caller builds as JSON text; the header only labels it and
     * converts nothing. Because the path starts with a slash, it resolves from the host root, not
     * from the base URL's path.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/accidentalreports/{reportId}")
    Call<AccidentalReport> saveAccidentalReport(@Header("Authorization") String accessKey,
                                                @Path("reportId") String reportId,
                                                @Body String body);

    /**
     * Sent as form fields rather than JSON; Retrofit leaves out any field whose value is null, so
     * a null stage or type is simply not sent.
     */
    @FormUrlEncoded
    @POST("/api/grievances")
    Call<CommonResponse> submitGrievanceReport(@Header("Authorization") String accessKey,
                                               @Field("jobId") String jobId,
                                               @Field("stage") String stage,
                                               @Field("text") String text,
                                               @Field("type") String type);
}
