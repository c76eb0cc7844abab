/*
 * Holds one trip's details as decoded from JSON through Gson's @SerializedName keys, and lets
 * Android pass the whole object between components as a Parcelable. The Parcel constructor reads
 * every value in exactly the order writeToParcel writes it, because a Parcel holds no field names.
 * Nested models travel through their own Parcelable code, and the two lists travel through their
 * element CREATORs. Several String getters return "N/A" or "" in place of null so display code can
 * skip null checks, while the stored field and the parcel keep the real null.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmoutTripDetails implements Parcelable {

    @SerializedName("begin_trip_time")
    private long beginTripTime;
    @SerializedName("call_enabled")
    private boolean callEnabled;

    @SerializedName("can_tip")
    private boolean canTip;

    @SerializedName("city_id")
    private String cityId;

    @SerializedName("client_fare")
    private String clientFare;

    /**
     * This numeric value comes from its own key, separate from the String clientFare. Nothing in
     * this class keeps the two in step.
     */
    @SerializedName("client_fare_numeric")
    private double clientFareNumeric;

    @SerializedName("client_fare_without_tip")
    private String clientFareWithoutTip;

    /**
     * This list stays null when the key is absent from the JSON, and it still comes back null
     * after a parcel round trip.
     */
    @SerializedName("contacts_to_notify")
    private List<FarmoutContact> contactsToNotify;

    @SerializedName("currency_code")
    private String currencyCode;

    @SerializedName("destination")
    private FarmoutLocation destination;

    @SerializedName("driver")
    private FarmoutDriver driver;

    @SerializedName("dropoff_time")
    private long dropoffTime;

    @SerializedName("expense_memo")
    private String expenseMemo;

    @SerializedName("fare")
    private FarmoutFare fare;

    @SerializedName("guest")
    private FarmoutGuest guest;

    @SerializedName("is_downloadable_invoice_enabled")
    private boolean isDownloadableInvoiceEnabled;

    @SerializedName("is_eligible_for_refund")
    private boolean isEligibleForRefund;

    @SerializedName("location_uuid")
    private String locationUuid;

    @SerializedName("note_for_driver")
    private String noteForDriver;

    @SerializedName("pickup")
    private FarmoutLocation pickup;

    @SerializedName("policy_uuid")
    private String policyUuid;

    @SerializedName("policy_version")
    private long policyVersion;

    @SerializedName("product")
    private FarmoutProduct product;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("request_time")
    private long requestTime;

    @SerializedName("requester_group")
    private FarmoutRequesterGroup requesterGroup;

    @SerializedName("requester_name")
    private String requesterName;

    /**
     * The key spells URL as u_r_l with underscores, so it must stay exactly as written to match
     * the JSON.
     */
    @SerializedName("rider_tracking_u_r_l")
    private String riderTrackingURL;

    @SerializedName("requester_uuid")
    private String requesterUuid;

    @SerializedName("scheduling")
    private FarmoutScheduling scheduling;

    @SerializedName("status")
    private String status;

    @SerializedName("status_detail")
    private String statusDetail;

    /**
     * This is a primitive, so a missing key leaves it at 0.0, not 1.0.
     */
    @SerializedName("surge_multiplier")
    private double surgeMultiplier;

    @SerializedName("tip_details")
    private FarmoutTipDetails tipDetails;

    @SerializedName("total_trip_legs")
    private int totalTripLegs;

    @SerializedName("trip_distance_miles")
    private double tripDistanceMiles;

    @SerializedName("trip_duration_seconds")
    private int tripDurationSeconds;

    @SerializedName("trip_end_location")
    private FarmoutCoordinates tripEndLocation;

    @SerializedName("trip_leg_number")
    private int tripLegNumber;

    @SerializedName("vehicle")
    private FarmoutVehicle vehicle;

    @SerializedName("waypoints")
    private List<FarmoutWaypoint> waypoints;

    /**
     * Gson uses this no-arg constructor when it is present, so any key missing from the JSON
     * leaves its field at the Java default: 0, false or null.
     */
    public FarmoutTripDetails() {
    }

    /**
     * Each read must mirror the matching write in writeToParcel, position for position. For
     * example, swapping the scheduling and requesterGroup reads would give each one the other's
     * bytes and the wrong CREATOR.
     */
    protected FarmoutTripDetails(Parcel in) {
        beginTripTime = in.readLong();
        // A boolean travels as one byte. Any non-zero byte reads back as true, and 0 reads back as
        // false.
        callEnabled = in.readByte() != 0;
        canTip = in.readByte() != 0;
        cityId = in.readString();
        clientFare = in.readString();
        clientFareNumeric = in.readDouble();
        clientFareWithoutTip = in.readString();
        // createTypedArrayList gives null when writeTypedList was handed null, and otherwise
        // builds each element with FarmoutContact.CREATOR.
        contactsToNotify = in.createTypedArrayList(FarmoutContact.CREATOR);
        currencyCode = in.readString();
        // The class loader lets readParcelable find the class name stored by writeParcelable. A
        // null written there reads back as null.
        destination = in.readParcelable(FarmoutLocation.class.getClassLoader());
        driver = in.readParcelable(FarmoutDriver.class.getClassLoader());
        dropoffTime = in.readLong();
        expenseMemo = in.readString();
        fare = in.readParcelable(FarmoutFare.class.getClassLoader());
        guest = in.readParcelable(FarmoutGuest.class.getClassLoader());
        isDownloadableInvoiceEnabled = in.readByte() != 0;
        isEligibleForRefund = in.readByte() != 0;
        locationUuid = in.readString();
        noteForDriver = in.readString();
        pickup = in.readParcelable(FarmoutLocation.class.getClassLoader());
        policyUuid = in.readString();
        policyVersion = in.readLong();
        product = in.readParcelable(FarmoutProduct.class.getClassLoader());
        requestId = in.readString();
        requestTime = in.readLong();
        // scheduling comes before requesterGroup here, which matches the write order but not the
        // order of the field declarations.
        scheduling = in.readParcelable(FarmoutScheduling.class.getClassLoader());
        requesterGroup = in.readParcelable(FarmoutRequesterGroup.class.getClassLoader());
        requesterName = in.readString();
        riderTrackingURL = in.readString();
        requesterUuid = in.readString();
        status = in.readString();
        statusDetail=in.readString();
        surgeMultiplier = in.readDouble();
        tipDetails = in.readParcelable(FarmoutTipDetails.class.getClassLoader());
        totalTripLegs = in.readInt();
        tripDistanceMiles = in.readDouble();
        tripDurationSeconds = in.readInt();
        tripEndLocation = in.readParcelable(FarmoutCoordinates.class.getClassLoader());
        tripLegNumber = in.readInt();
        vehicle = in.readParcelable(FarmoutVehicle.class.getClassLoader());
        waypoints = in.createTypedArrayList(FarmoutWaypoint.CREATOR);
    }

    /**
     * Android finds this static field by the exact name CREATOR when it rebuilds an instance from
     * a Parcel, for example from an Intent extra.
     */
    public static final Creator<FarmoutTripDetails> CREATOR = new Creator<FarmoutTripDetails>() {
        @Override
        public FarmoutTripDetails createFromParcel(Parcel in) {
            return new FarmoutTripDetails(in);
        }

        @Override
        public FarmoutTripDetails[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. Android uses it when it
            // unparcels arrays of this type.
            return new FarmoutTripDetails[size];
        }
    };

    public long getBeginTripTime() {
        return beginTripTime;
    }

    public void setBeginTripTime(long beginTripTime) {
        this.beginTripTime = beginTripTime;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public boolean isCanTip() {
        return canTip;
    }

    public void setCanTip(boolean canTip) {
        this.canTip = canTip;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getClientFare() {
        return clientFare;
    }

    public void setClientFare(String clientFare) {
        this.clientFare = clientFare;
    }

    public double getClientFareNumeric() {
        return clientFareNumeric;
    }

    public void setClientFareNumeric(double clientFareNumeric) {
        this.clientFareNumeric = clientFareNumeric;
    }

    public String getClientFareWithoutTip() {
        return clientFareWithoutTip;
    }

    public void setClientFareWithoutTip(String clientFareWithoutTip) {
        this.clientFareWithoutTip = clientFareWithoutTip;
    }

    public List<FarmoutContact> getContactsToNotify() {
        return contactsToNotify;
    }

    public void setContactsToNotify(List<FarmoutContact> contactsToNotify) {
        this.contactsToNotify = contactsToNotify;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public FarmoutLocation getDestination() {
        return destination;
    }

    public void setDestination(FarmoutLocation destination) {
        this.destination = destination;
    }

    public FarmoutDriver getDriver() {
        return driver;
    }

    public void setDriver(FarmoutDriver driver) {
        this.driver = driver;
    }

    public long getDropoffTime() {
        return dropoffTime;
    }

    public void setDropoffTime(long dropoffTime) {
        this.dropoffTime = dropoffTime;
    }

    public String getExpenseMemo() {
        // Only this getter turns null into "N/A", and it does so on each call. The field stays
        // null, so writeToParcel still sends null.
        return expenseMemo != null ? expenseMemo : "N/A" ;
    }

    public void setExpenseMemo(String expenseMemo) {
        this.expenseMemo = expenseMemo;
    }

    public FarmoutFare getFare() {
        return fare;
    }

    public void setFare(FarmoutFare fare) {
        this.fare = fare;
    }

    public FarmoutGuest getGuest() {
        return guest;
    }

    public void setGuest(FarmoutGuest guest) {
        this.guest = guest;
    }

    public boolean isDownloadableInvoiceEnabled() {
        return isDownloadableInvoiceEnabled;
    }

    public void setDownloadableInvoiceEnabled(boolean downloadableInvoiceEnabled) {
        isDownloadableInvoiceEnabled = downloadableInvoiceEnabled;
    }

    public boolean isEligibleForRefund() {
        return isEligibleForRefund;
    }

    public void setEligibleForRefund(boolean eligibleForRefund) {
        isEligibleForRefund = eligibleForRefund;
    }

    public String getLocationUuid() {
        return locationUuid;
    }

    public void setLocationUuid(String locationUuid) {
        this.locationUuid = locationUuid;
    }

    public String getNoteForDriver() {
        // A missing note becomes an empty string rather than "N/A", so it shows as blank.
        return noteForDriver != null ? noteForDriver : "";
    }

    public void setNoteForDriver(String noteForDriver) {
        this.noteForDriver = noteForDriver;
    }

    public FarmoutLocation getPickup() {
        return pickup;
    }

    public void setPickup(FarmoutLocation pickup) {
        this.pickup = pickup;
    }

    public String getPolicyUuid() {
        return policyUuid;
    }

    public void setPolicyUuid(String policyUuid) {
        this.policyUuid = policyUuid;
    }

    public long getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(long policyVersion) {
        this.policyVersion = policyVersion;
    }

    public FarmoutProduct getProduct() {
        return product;
    }

    public void setProduct(FarmoutProduct product) {
        this.product = product;
    }

    public String getRequestId() {
        // getRequestId, getRequesterName, getStatus and getStatusDetail all return the literal
        // "N/A" in place of null. Two trips that both lack a value therefore give equal strings.
        return requestId != null ? requestId : "N/A";
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public FarmoutRequesterGroup getRequesterGroup() {
        return requesterGroup;
    }

    public void setRequesterGroup(FarmoutRequesterGroup requesterGroup) {
        this.requesterGroup = requesterGroup;
    }

    public String getRequesterName() {
        return requesterName != null ? requesterName : "N/A";
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getRequesterUuid() {
        return requesterUuid;
    }

    public void setRequesterUuid(String requesterUuid) {
        this.requesterUuid = requesterUuid;
    }

    public String getStatus() {
        // A caller checking status for null never sees null here. It has to compare against "N/A"
        // to detect a missing status.
        return status != null ? status : "N/A";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getSurgeMultiplier() {
        // This returns 0.0 both when the JSON sent 0 and when the key was missing. The two cases
        // cannot be told apart.
        return surgeMultiplier;
    }

    public void setSurgeMultiplier(double surgeMultiplier) {
        this.surgeMultiplier = surgeMultiplier;
    }

    public FarmoutTipDetails getTipDetails() {
        return tipDetails;
    }

    public void setTipDetails(FarmoutTipDetails tipDetails) {
        this.tipDetails = tipDetails;
    }

    public int getTotalTripLegs() {
        return totalTripLegs;
    }

    public void setTotalTripLegs(int totalTripLegs) {
        this.totalTripLegs = totalTripLegs;
    }

    public double getTripDistanceMiles() {
        return tripDistanceMiles;
    }

    public void setTripDistanceMiles(double tripDistanceMiles) {
        this.tripDistanceMiles = tripDistanceMiles;
    }

    public int getTripDurationSeconds() {
        return tripDurationSeconds;
    }

    public void setTripDurationSeconds(int tripDurationSeconds) {
        this.tripDurationSeconds = tripDurationSeconds;
    }

    public FarmoutCoordinates getTripEndLocation() {
        return tripEndLocation;
    }

    public void setTripEndLocation(FarmoutCoordinates tripEndLocation) {
        this.tripEndLocation = tripEndLocation;
    }

    public int getTripLegNumber() {
        return tripLegNumber;
    }

    public void setTripLegNumber(int tripLegNumber) {
        this.tripLegNumber = tripLegNumber;
    }

    public FarmoutVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(FarmoutVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public List<FarmoutWaypoint> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<FarmoutWaypoint> waypoints) {
        this.waypoints = waypoints;
    }

    public String getStatusDetail() {
        return statusDetail != null ? statusDetail : "N/A";
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public String getRiderTrackingURL() {
        // A missing tracking link becomes "", so callers should test for an empty string, not
        // null.
        return riderTrackingURL != null ? riderTrackingURL : "";
    }

    public void setRiderTrackingURL(String riderTrackingURL) {
        this.riderTrackingURL = riderTrackingURL;
    }

    public FarmoutScheduling getScheduling() {
        return scheduling;
    }

    public void setScheduling(FarmoutScheduling scheduling) {
        this.scheduling = scheduling;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must keep the same sequence and the same types as the reads in the
        // Parcel constructor. Adding a field means adding it at the same position in both methods.
        dest.writeLong(beginTripTime);
        // A boolean is stored as byte 1 or 0 because this method writes no boolean type, and the
        // constructor reads it back with != 0.
        dest.writeByte((byte) (callEnabled ? 1 : 0));
        dest.writeByte((byte) (canTip ? 1 : 0));
        dest.writeString(cityId);
        dest.writeString(clientFare);
        dest.writeDouble(clientFareNumeric);
        dest.writeString(clientFareWithoutTip);
        // writeTypedList writes each element's own contents without its class name. That is why
        // the reader must supply FarmoutContact.CREATOR.
        dest.writeTypedList(contactsToNotify);
        dest.writeString(currencyCode);
        // writeParcelable stores the class name before the contents, and passes flags on to the
        // nested object's writeToParcel.
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(driver, flags);
        dest.writeLong(dropoffTime);
        // Writes the raw field, not getExpenseMemo(), so a null memo stays null on the receiving
        // side instead of turning into "N/A".
        dest.writeString(expenseMemo);
        dest.writeParcelable(fare, flags);
        dest.writeParcelable(guest, flags);
        dest.writeByte((byte) (isDownloadableInvoiceEnabled ? 1 : 0));
        dest.writeByte((byte) (isEligibleForRefund ? 1 : 0));
        dest.writeString(locationUuid);
        dest.writeString(noteForDriver);
        dest.writeParcelable(pickup, flags);
        dest.writeString(policyUuid);
        dest.writeLong(policyVersion);
        dest.writeParcelable(product, flags);
        dest.writeString(requestId);
        dest.writeLong(requestTime);
        // scheduling goes before requesterGroup to match the constructor's read sequence.
        dest.writeParcelable(scheduling, flags);
        dest.writeParcelable(requesterGroup, flags);
        dest.writeString(requesterName);
        dest.writeString(riderTrackingURL);
        dest.writeString(requesterUuid);

        dest.writeString(status);
        dest.writeString(statusDetail);
        dest.writeDouble(surgeMultiplier);
        dest.writeParcelable(tipDetails, flags);
        dest.writeInt(totalTripLegs);
        dest.writeDouble(tripDistanceMiles);
        dest.writeInt(tripDurationSeconds);
        dest.writeParcelable(tripEndLocation, flags);
        dest.writeInt(tripLegNumber);
        dest.writeParcelable(vehicle, flags);
        // waypoints is the last value written, so it must also be the last value read.
        dest.writeTypedList(waypoints);
    }
}
