/*
 * Declares the Retrofit endpoints the driver and dispatcher screens call: fleets, trips, check-in
 * and check-out timelines, inspections, documents, incentives and snapshots. There is also a group
 * of /api/v1/trips calls authenticated by an x-hmac header, and one directions call that carries
 * no credentials. Retrofit generates the implementation from the annotations, and each method only
 * builds a Call. Nothing is sent until the caller runs execute() or enqueue(), and a Call runs at
 * most once unless cloned. Every other method sends its first argument verbatim as the
 * Authorization header, so the caller must include any scheme prefix. Paths start with a slash, so
 * Retrofit resolves them from the host root of the base URL and drops any path the base URL has.
 */
package driver.cab.com.communication.request;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.DispatcherModule.models.MemberDataObject;
import driver.cab.com.DispatcherModule.models.TripLog;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.communication.models.AllTimingsObject;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.communication.models.Fleet2;
import driver.cab.com.communication.models.Incentive;
import driver.cab.com.communication.models.ProTip;
import driver.cab.com.communication.models.TripSnapshotObject;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.communication.response.CoPayDetailResponse;
import driver.cab.com.communication.response.CommonResponse;
import driver.cab.com.communication.response.ConfigResponse;
import driver.cab.com.communication.response.DriverDocumentsResponse;
import driver.cab.com.communication.response.DriverListResponce;
import driver.cab.com.communication.response.FleetsResponse;
import driver.cab.com.communication.response.ImageUpdateResponce;
import driver.cab.com.communication.response.MedicalTypesResponse;
import driver.cab.com.communication.response.SelectFleetResponse;
import driver.cab.com.communication.response.SigninResponse;
import driver.cab.com.farmout.model.FarmoutChargeDetails;
import driver.cab.com.farmout.model.FarmoutTripDetails;
import driver.cab.com.farmout.model.FarmoutTripResponse;
import driver.cab.com.farmout.model.FarmoutVehicleAPIResponse;
import driver.cab.com.maintenance.models.MaintenanceModelSimple;
import driver.cab.com.models.AssignModelSmall;
import driver.cab.com.models.DailyChecklistResponse;
import driver.cab.com.models.DailyInspectionObject;
import driver.cab.com.models.FileUploadPath;
import driver.cab.com.models.MemberObject;
import driver.cab.com.models.ReasonObject;
import driver.cab.com.models.RouteResponse;
import driver.cab.com.surveillanceCamera.SnapshotVideoObject;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionMainObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RequestAPIs {

    @GET("/api/fleets")
    Call<CommonResponse> getFleets(@Header("Authorization") String accessKey,
                                      @Query("isFleetSection") boolean isFleetSection,
                                      @Query("status") String status);


    /**
     * companyId fills the {companyId} segment and is percent-encoded, so a slash inside it becomes
     * %2F rather than a new segment. The review travels as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/companies/review/{companyId}")
    Call<CommonResponse> submitCustomerReview(@Header("Authorization") String accessKey,
                                                @Path("companyId") String id,
                                                @Body String addFleet
    );

    @Headers("Content-Type: application/json")
    @POST("/api/assigns/drivertrail")
    Call<CommonResponse> sendDriverTrail(@Header("Authorization") String accessKey,
                                                 @Body String object
    );


    /**
     * The response must be a bare JSON array, because it is mapped straight onto a List rather
     * than a wrapper object.
     */
    @GET("/api/checklistspacetypes")
    Call<List<DailyChecklistResponse>> getDailyVehicleChecklist(@Header("Authorization") String accessKey
    );

    /**
     * Each map key becomes the name of one multipart part and each RequestBody its content, so the
     * caller builds both the file parts and the text parts.
     */
    @Multipart
    @POST("/api/snapshots/driver")
    Call<CommonResponse> submitSurveillanceCameraFile(@Header("Authorization") String accessKey,
                                                              @PartMap Map<String, RequestBody> jobObject);

    /**
     * Creates the daily record. updateDayEndOdometer PUTs to the same collection with a record id,
     * and getCurrentDailyInspection reads a fleet's current record from it.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/vehciledailyinspections")
    Call<CommonResponse> createDailyVehicleInspectionReport(@Header("Authorization") String accessKey,
                                                           @Body String vehicleInspectionSummaryObject);

    /**
     * The id fills the path, and the reply is parsed as the full DailyInspectionObject rather than
     * the generic CommonResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/vehciledailyinspections/{vehicleInspectionId}")
    Call<DailyInspectionObject> updateDayEndOdometer(@Header("Authorization") String accessKey,
                                                      @Path("vehicleInspectionId") String vehicleInspectionId,
                                                      @Body String dayEndOdometer);


    /**
     * A null fleet id is dropped from the query string instead of being sent empty.
     */
    @GET("/api/vehciledailyinspections/current")
    Call<DailyInspectionObject> getCurrentDailyInspection(@Header("Authorization") String accessKey
            , @Query("fleet") String getFleetId);

    /**
     * Creates an inspection from caller-built JSON. updateVehicleInspectionReport edits one by id,
     * and fetchFleetInspectionAPI lists them per fleet.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/vehicleinspections")
    Call<CommonResponse> createVehicleInspectionReport(@Header("Authorization") String accessKey,
                                                    @Body String vehicleInspectionSummaryObject);

    /**
     * The argument named property is what fills {vehicleInspectionId}, so it must carry the
     * inspection id.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/vehicleinspections/{vehicleInspectionId}")
    Call<CommonResponse>updateVehicleInspectionReport(@Header("Authorization") String accessKey,
                                                                   @Path("vehicleInspectionId") String property,
                                                                   @Body String vehicleInspectionObject);

    /**
     * Targets the collection path with no id, so anything that ties the signature to an inspection
     * has to travel inside the parts. The stored file's path comes back as FileUploadPath.
     */
    @Multipart
    @PUT("/api/vehicleinspections")
    Call<FileUploadPath> uploadSignatureImage(@Header("Authorization") String accessKey,
                           @PartMap Map<String, RequestBody> jobObject);


    /**
     * Lists inspections for one fleet. A null fleet id is omitted from the query.
     */
    @GET("/api/vehicleinspections")
    Call<List<VehicleInspectionMainObject>> fetchFleetInspectionAPI(@Header("Authorization") String accessKey
    , @Query("fleet") String getFleetId);

    /**
     * PUTs the claim to the same path that getCtcMarketplaceTrips reads the marketplace list from
     * with GET.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/brokersettings/ctc")
    Call<CommonResponse> claimCTCTrip(@Header("Authorization") String accessKey, @Body String claimCtcInfo);

    /**
     * The password change object is serialized by the caller and sent as the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/users/password")
    Call<CommonResponse> updatePassword(@Header("Authorization") String accessKey,
                                  @Body String changePasswordObject);
    /**
     * Multipart upload keyed by driver id in the path. The parsed reply type is shared with
     * updateDocuments.
     */
    @Multipart
    @POST("/api/drivers/signature/{driverId}")
    Call<ImageUpdateResponce> requestUpdateDriverSignature(@Header("Authorization") String accessKey,
                                                    @Path("driverId") String driverId,
                                                    @PartMap Map<String, RequestBody> jobObject);

    /**
     * POSTs to the client collection that getMembers reads with GET.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/clients")
    Call<CommonResponse> createMember(@Header("Authorization") String accessKey, @Body String object);


    /**
     * Unlike most writes here, the reply is parsed into TripInfo, so the caller gets the created
     * trip back.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/assigns")
    Call<TripInfo> createTrip(@Header("Authorization") String accessKey, @Body String object);
    /**
     * The trailing slash is part of the literal path and is sent as written.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/assigns/selectedtrips/")
    Call<CommonResponse> forwardMultiTripsAPI(@Header("Authorization") String accessKey, @Body String object);


    /**
     * Updates one trip. The id is percent-encoded into the {id} segment.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/assigns/{id}")
    Call<CommonResponse> updateTrip(@Header("Authorization") String accessKey,
                                    @Path("id") String id,
                                    @Body String trip);

    /**
     * Reads one trip by the assignId query value. submitImageUrlForJob POSTs to this same path.
     */
    @GET("/api/assigns/jobbyid")
    Call<CoPayDetailResponse.AssignDetail> getTripDetails(@Header("Authorization") String accessKey,
                                                           @Query("assignId") String assignId);

    /**
     * Here the trip id goes in the path, while getTripDetails and getTripLogs pass it as a query
     * value.
     */
    @GET("/api/assigns/trail/{assignId}")
    Call<CoPayDetailResponse> getTripTrails(@Header("Authorization") String accessKey,
                                             @Path("assignId") String assignId);

    @GET("/api/assigns/activitylogs")
    Call<List<TripLog>> getTripLogs(@Header("Authorization") String accessKey,
                                             @Query("assignId") String assignId);

    /**
     * The argument named companyId is sent as the displayName query value.
     */
    @GET("/api/assigns/corporate")
    Call<List<MemberDataObject>> getMembersAPI(@Header("Authorization") String accessKey,
                                               @Query("displayName") String companyId);


    /**
     * Reads amendments with GET. postAmendments writes to the same path with POST.
     */
    @GET("/api/ammendments")
    Call<List<CheckInOutObject>> getMyAmendments(@Header("Authorization") String accessKey);

    /**
     * Cloning is triggered by a GET that carries no body. Only the path id identifies the trip.
     */
    @GET("/api/assigns/clonetrip/{assignId}")
    Call<CommonResponse> cloneTripAPI(@Header("Authorization") String accessKey,
                                               @Path("assignId") String assignId);

    /**
     * This method and requestAllFleetAPI share one URL and verb. This one sends a body and expects
     * a SelectFleetResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/fleets/all")
    Call<SelectFleetResponse> requestFleetAPI(@Header("Authorization") String accessKey,@Body String addFleet);


    /**
     * Declares no body parameter, so Retrofit sends an empty POST body. The reply is parsed as
     * FleetsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/fleets/all")
    Call<FleetsResponse> requestAllFleetAPI(@Header("Authorization") String accessKey);

    @Headers("Content-Type: application/json")
    @POST("/api/fleets/getfleetInfo")
    Call<SelectFleetResponse> requestFleetInfoAPI(@Header("Authorization") String accessKey,
                                               @Body String addFleet);

    @GET("/api/brokersettings/ctc")
    Call<List<CtcMarketObject>> getCtcMarketplaceTrips(@Header("Authorization") String accessKey);

    /**
     * Uses the same /api/timelines/{id} template as checkOutAPI, with the break id in the path.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/timelines/{breakId}")
    Call<CheckInOutObject> updateBreakAPI(@Header("Authorization") String accessKey,
                                                @Path("breakId") String breakId,
                                                @Body String offDutyBreak);
    /**
     * createDocument POSTs to the collection. uploadDocument PUTs to the same base path plus an
     * id.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/documents/")
    Call<DriverDocumentsResponse> createDocument(@Header("Authorization") String accessKey,
                                                    @Body String object);

    /**
     * Multipart document files for a driver. Each map entry becomes one named part.
     */
    @Multipart
    @POST("/api/drivers/documents/{driverId}")
    Call<ImageUpdateResponce> updateDocuments(@Header("Authorization") String accessKey,
                                          @Path("driverId") String driverId,
                                          @PartMap Map<String, RequestBody> jobObject);

    /**
     * The upload reply is parsed as SigninResponse, so the caller gets the updated user data back.
     */
    @Multipart
    @POST("/api/users/picture")
    Call<SigninResponse> uploadPhoto(@Header("Authorization") String accessKey,
                                        @PartMap Map<String, RequestBody> jobObject);


    /**
     * The documentId argument fills the placeholder named {driverId}, so the document id is what
     * ends up in the URL.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/documents/{driverId}")
    Call<DriverDocumentsResponse> uploadDocument(@Header("Authorization") String accessKey,
                                                    @Path("driverId") String documentId,
                                                    @Body String object);


    /**
     * Check-in creates a timeline entry. Check-out must then PUT to that entry using the id the
     * server returned.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/timelines")
    Call<CheckInOutObject> checkInAPI(@Header("Authorization") String accessKey,
                                      @Body String checkInOutObject);
    @Headers("Content-Type: application/json")
    @PUT("/api/timelines/{id}")
    Call<CheckInOutObject> checkOutAPI(@Header("Authorization") String accessKey,
                                      @Path("id") String id,
                                      @Body String checkInOutObject);

    /**
     * Both bounds are query strings in whatever format the caller supplies. A null bound is
     * dropped from the URL.
     */
    @GET("/api/timelines")
    Call<List<AllTimingsObject>> getCheckInOutTimingsAPI(@Header("Authorization") String accessKey,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    @GET("/api/timelines/current")
    Call<CheckInOutObject> getCurrentTimingAPI(@Header("Authorization") String accessKey);

    /**
     * Reads one timeline by id. The same path template serves checkOutAPI and updateBreakAPI with
     * PUT.
     */
    @GET("/api/timelines/{timelineId}")
    Call<CheckInOutObject> getDayTimelinesAPI(@Header("Authorization") String accessKey,
                                              @Path("timelineId") String timelineId);

    @Headers("Content-Type: application/json")
    @POST("/api/ammendments")
    Call<CommonResponse> postAmendments(@Header("Authorization") String accessKey, @Body String object);

    @GET("/api/clients")
    Call<List<MemberObject>> getMembers(@Header("Authorization") String accessKey);

    /**
     * Hits the same path as getCurrentTimingAPI and differs only by the added startDate query.
     */
    @GET("/api/timelines/current")
    Call<CheckInOutObject> getAmendments(@Header("Authorization") String accessKey,
                                                 @Query("startDate") String startDate);

    /**
     * Reads a driver as User. updateDriverProfile POSTs to this same path.
     */
    @GET("/api/drivers/{driverId}")
    Call<User> getActiveProfileInfo(@Header("Authorization") String accessKey,
                              @Path("driverId") String driverId);

    @GET("/api/documents/{driverId}")
    Call<DriverDocumentsResponse> getDriverDocuments(@Header("Authorization") String accessKey,
                              @Path("driverId") String driverId);

    @GET("/api/lateonscenes")
    Call<List<ReasonObject>> getLateReasons(@Header("Authorization") String accessKey);

    @GET("/api/configurations")
    Call<ConfigResponse> getConfigurations(@Header("Authorization") String accessKey);

    /**
     * This method sends PUT and markTripAsCompleted sends POST to the same path with the same
     * reply type. The verb and the body are the only differences.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/assigns/markcompleted")
    Call<AssignModelSmall> markTripAsCancelled(@Header("Authorization") String accessKey,
                                                 @Body String onTrip);

    @Headers("Content-Type: application/json")
    @POST("/api/assigns/markcompleted")
    Call<AssignModelSmall> markTripAsCompleted(@Header("Authorization") String accessKey,
                                                 @Body String approvedTrip);

    /**
     * Same path, body and reply type as getNearByDrivers. Only the HTTP verb differs.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/drivers/nearby")
    Call<DriverListResponce> getNearByDriversPut(@Header("Authorization") String accessKey, @Body String object);

    @Headers("Content-Type: application/json")
    @POST("/api/drivers/nearby")
    Call<DriverListResponce> getNearByDrivers(@Header("Authorization") String accessKey, @Body String object);

    @Headers("Content-Type: application/json")
    @POST("/api/drivers/{driverId}")
    Call<User> updateDriverProfile(@Header("Authorization") String accessKey,
                                  @Path("driverId") String driverId,
                                  @Body String driverObject);

    @Headers("Content-Type: application/json")
    @POST("/api/assigns/jobbyid")
    Call<CommonResponse> submitImageUrlForJob(@Header("Authorization") String accessKey,
                                  @Body String object);

    @FormUrlEncoded
    @PUT("/api/bucks/dashboard")
    Call<Incentive> getIncentive(@Header("Authorization") String accessKey,
                                    @Field("scheduleTime") String scheduleTime);

    /**
     * Same form and reply type as getIncentive, against the bucksattendee path.
     */
    @FormUrlEncoded
    @PUT("/api/bucksattendee/dashboard")
    Call<Incentive> getAssistIncentive(@Header("Authorization") String accessKey,
                                    @Field("scheduleTime") String scheduleTime);

    @GET("/api/maintenances/required")
    Call<List<MaintenanceModelSimple>> getMaintenanceRequired(@Header("Authorization") String accessKey);

    /**
     * Writes the drop types and times. getDropTypesAndTimesAPI reads them back filtered by the
     * state query.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/medicaltypes")
    Call<CommonResponse> submitDropTypesAndTimesAPI(@Header("Authorization") String accessKey,
                                             @Body String object);

    @GET("/api/medicaltypes")
    Call<MedicalTypesResponse> getDropTypesAndTimesAPI(@Header("Authorization") String accessKey,
                                                  @Query("state") String state);

    /**
     * fleetId is percent-encoded into the path. The reply maps to Fleet2.
     */
    @GET("/api/fleets/{fleetId}")
    Call<Fleet2> getDriverFleet(@Header("Authorization") String accessKey,
                              @Path("fleetId") String fleetId);


    /**
     * A PUT with no body parameter, so Retrofit sends an empty body. The manifest comes back as
     * AssignListItems.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/assigns/getmanifesttrips")
    Call<AssignListItems> getTodayDriverManifest(@Header("Authorization") String accessKey);


    @GET("/api/protips")
    Call<List<ProTip>> getProTipsAPI(@Header("Authorization") String accessKey);


    /**
     * Uses x-hmac instead of Authorization. The caller computes and passes the header value, and
     * sendSmsToDriver POSTs to this same path.
     */
    @GET("/api/v1/trips/message/{id}")
    Call<FarmoutChargeDetails> getSmsMessages(@Header("x-hmac") String postDataHashed, @Path("id") String id);

    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips/message/{id}")
    Call<FarmoutChargeDetails> sendSmsToDriver(@Header("x-hmac") String postDataHashed, @Path("id") String id, @Body String sms);

    /**
     * Lists drivers for farm-out under the normal Authorization header, unlike the v1 trip calls.
     */
    @GET("/api/drivers/farmout")
    Call<List<AssignDriverModel>> getFarmoutDrivers(@Header("Authorization") String accessKey);


    /**
     * Reads snapshot history filtered by the driver query. Uploads go to /api/snapshots/driver.
     */
    @GET("/api/snapshots")
    Call<List<SnapshotVideoObject>> getDriverSurveillanceHistory(@Header("Authorization") String accessKey, @Query("driver") String driverId);


    /**
     * Orders a trip with a caller-built body, authenticated only by the x-hmac header value.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips")
    Call<FarmoutTripResponse> orderFarmoutTrip(@Header("x-hmac") String postDataHashed, @Body String body);


    /**
     * Fetches details with a POST that carries a body, not with a GET. The id goes in the path.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips/{id}")
    Call<FarmoutTripDetails> getFarmoutTripDetails(@Header("x-hmac") String postDataHashed, @Path("id") String id,@Body String body);

    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips/estimates")
    Call<FarmoutVehicleAPIResponse>  getFarmoutTripEstimates(@Header("x-hmac") String postDataHashed, @Body String body);

    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips/receipt/{id}")
    Call<FarmoutChargeDetails> getFarmoutTripReceiptDetails(@Header("x-hmac") String postDataHashed, @Path("id") String id, @Body String body);

    /**
     * Form-encoded snapshot record. getFWASSnapshot reads records back by assign and job query
     * values.
     */
    @FormUrlEncoded
    @POST("/api/fwas")
    Call<CommonResponse> sendSnapshotForFWAS(@Header("Authorization") String accessKey,
                                                @Field("assign") String assignId,
                                                @Field("imageSrc") String imageSrc,
                                                @Field("status") String status);


    @GET("/api/fwas")
    Call<List<TripSnapshotObject>> getFWASSnapshot(@Header("Authorization") String accessKey,
                                                      @Query("assign") String assignId,
                                                      @Query("job") String jobId);

    /**
     * Cancels with a POST to a cancel path. The reply maps to FarmoutTripDetails.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/trips/cancel/{id}")
    Call<FarmoutTripDetails> cancelFarmoutTrip(@Header("x-hmac") String postDataHashed, @Path("id") String id, @Body String body);

    /**
     * Sends no Authorization or x-hmac header. Start and end are passed unchanged as query strings
     * in the caller's format.
     */
    @GET("/ors/v2/directions/driving-car")
    Call<RouteResponse> getDirectionsDrivingCar(
            @Query("start") String start,
            @Query("end") String end
    );

}
