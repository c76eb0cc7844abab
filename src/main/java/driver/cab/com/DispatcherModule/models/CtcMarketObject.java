/*
 * Holds one trip's details, mostly as strings, moves them between Android components through a
 * Parcel, and places the trip on a map as a cluster item. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. Several getters replace a null, "null" or
 * empty value with "N/A" or "" and store that replacement back in the field, so a later parcel
 * write or isStandingOrder call sees the replaced value. The map position is rebuilt from the
 * pickup latitude and longitude strings on each call rather than read from the latLng field.
 */
package driver.cab.com.DispatcherModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class CtcMarketObject implements Parcelable, ClusterItem {

    private String AppointmentTime;
    private String DropoffAddress;
    private String DateOfService;
    private String LevelOfService;
    private String LevelOfServiceId;
    private String MemberName;
    private String PickupAddress;
    private String PickupTime;
    private String ReservationNumber;
    private String StandingOrderId;
    private String StandingOrderDays;
    private String Tags;
    private double Miles;
    private double Rate;
    private String TripLegId;
    private boolean VIPStatus;
    private String MemberId;
    private String Client;
    /**
     * Pickup and drop-off coordinates are kept as strings; only the pickup pair is ever parsed, by
     * getLatLng and getPosition.
     */
    private String PULatitude;
    private String PULongitude;
    private String DOLatitude;
    private String DOLongitude;
    /**
     * Holds the last computed pickup position; it is not written to the Parcel, and getLatLng and
     * getPosition overwrite it on every call, so a value given to setLatLng is replaced by either
     * call.
     */
    private LatLng latLng;
    /**
     * Lets Android rebuild single instances and arrays from a Parcel, as Parcelable requires of a
     * public static CREATOR field.
     */
    public static final Creator<CtcMarketObject> CREATOR = new Creator<CtcMarketObject>() {
        @Override
        public CtcMarketObject createFromParcel(Parcel in) {
            return new CtcMarketObject(in);
        }

        @Override
        public CtcMarketObject[] newArray(int size) {
            return new CtcMarketObject[size];
        }
    };
    public CtcMarketObject() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method but not the other shifts every later value. VIPStatus comes back from
     * a single byte, where any non-zero byte means true.
     */
    protected CtcMarketObject(Parcel in) {
        AppointmentTime = in.readString();
        DropoffAddress = in.readString();
        DateOfService = in.readString();
        LevelOfService = in.readString();
        LevelOfServiceId = in.readString();
        MemberName = in.readString();
        PickupAddress = in.readString();
        PickupTime = in.readString();
        ReservationNumber = in.readString();
        StandingOrderId = in.readString();
        StandingOrderDays = in.readString();
        Tags = in.readString();
        Miles = in.readDouble();
        Rate = in.readDouble();
        TripLegId = in.readString();
        VIPStatus = in.readByte() != 0;
        MemberId = in.readString();
        Client = in.readString();
        PULatitude = in.readString();
        PULongitude = in.readString();
        DOLatitude = in.readString();
        DOLongitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout that the Parcel constructor reads back, with VIPStatus as one byte (1 or
     * 0); latLng is left out because it is rebuilt from PULatitude and PULongitude.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppointmentTime);
        dest.writeString(DropoffAddress);
        dest.writeString(DateOfService);
        dest.writeString(LevelOfService);
        dest.writeString(LevelOfServiceId);
        dest.writeString(MemberName);
        dest.writeString(PickupAddress);
        dest.writeString(PickupTime);
        dest.writeString(ReservationNumber);
        dest.writeString(StandingOrderId);
        dest.writeString(StandingOrderDays);
        dest.writeString(Tags);
        dest.writeDouble(Miles);
        dest.writeDouble(Rate);
        dest.writeString(TripLegId);
        dest.writeByte((byte) (VIPStatus ? 1 : 0));
        dest.writeString(MemberId);
        dest.writeString(Client);
        dest.writeString(PULatitude);
        dest.writeString(PULongitude);
        dest.writeString(DOLatitude);
        dest.writeString(DOLongitude);
    }

    /**
     * Returns "N/A" for null, empty or the literal text "null" in any letter case, and stores that
     * "N/A" in the field, so the substitution is kept from then on. The date, level of service,
     * pickup time and standing order days getters follow the same rule.
     */
    public String getAppointmentTime() {
        if (AppointmentTime == null || AppointmentTime.equalsIgnoreCase("null") || AppointmentTime.isEmpty())
            AppointmentTime = "N/A";
        return AppointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.AppointmentTime = appointmentTime;
    }

    public String getDropoffAddress() {
        return DropoffAddress;
    }

    public void setDropoffAddress(String dropoffAddress) {
        this.DropoffAddress = dropoffAddress;
    }

    public String getDateOfService() {
        if (DateOfService == null || DateOfService.equalsIgnoreCase("null") || DateOfService.isEmpty())
            DateOfService = "N/A";
        return DateOfService;
    }

    public void setDateOfService(String dateOfService) {
        this.DateOfService = dateOfService;
    }

    public String getLevelOfService() {
        if (LevelOfService == null || LevelOfService.equalsIgnoreCase("null") || LevelOfService.isEmpty())
            LevelOfService = "N/A";
        return LevelOfService;
    }

    public void setLevelOfService(String levelOfService) {
        this.LevelOfService = levelOfService;
    }

    public String getLevelOfServiceId() {
        return LevelOfServiceId;
    }

    public void setLevelOfServiceId(String levelOfServiceId) {
        this.LevelOfServiceId = levelOfServiceId;
    }

    /**
     * Only null is replaced here, with ""; an empty string or the text "null" is returned
     * unchanged. getTitle applies the same rule to the same field.
     */
    public String getMemberName() {
        if (MemberName == null)
            MemberName = "";
        return MemberName;
    }

    public void setMemberName(String memberName) {
        this.MemberName = memberName;
    }

    public String getPickupAddress() {
        if (PickupAddress == null)
            PickupAddress = "";
        return PickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.PickupAddress = pickupAddress;
    }

    public String getPickupTime() {
        if (PickupTime == null || PickupTime.equalsIgnoreCase("null") || PickupTime.isEmpty())
            PickupTime = "N/A";
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.PickupTime = pickupTime;
    }

    public String getReservationNumber() {
        if (ReservationNumber == null)
            ReservationNumber = "";
        return ReservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.ReservationNumber = reservationNumber;
    }

    /**
     * After this runs on a missing id the field holds "N/A"; isStandingOrder treats "N/A" as no
     * standing order, so the two agree whichever is called first.
     */
    public String getStandingOrderId() {
        if (StandingOrderId == null || StandingOrderId.equalsIgnoreCase("null") || StandingOrderId.isEmpty())
            StandingOrderId = "N/A";

        return StandingOrderId;
    }

    /**
     * True only for an id that is non-null, non-empty and neither "N/A" nor "null" in any letter
     * case: "12" gives true, "n/a" gives false. It reads the field directly and does not change
     * it.
     */
    public boolean isStandingOrder() {
        return !(StandingOrderId == null || StandingOrderId.equalsIgnoreCase("N/A") || StandingOrderId.equalsIgnoreCase("null") || StandingOrderId.isEmpty());
    }

    public void setStandingOrderId(String standingOrderId) {
        this.StandingOrderId = standingOrderId;
    }

    public String getStandingOrderDays() {
        if (StandingOrderDays == null || StandingOrderDays.equalsIgnoreCase("null") || StandingOrderDays.isEmpty())
            StandingOrderDays = "N/A";
        return StandingOrderDays;
    }

    public void setStandingOrderDays(String standingOrderDays) {
        this.StandingOrderDays = standingOrderDays;
    }

    /**
     * Unlike the other text getters, missing tags become "" rather than "N/A".
     */
    public String getTags() {
        if (Tags == null || Tags.equalsIgnoreCase("null") || Tags.isEmpty())
            Tags = "";
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public double getMiles() {
        return Miles;
    }

    public void setMiles(double miles) {
        Miles = miles;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public String getTripLegId() {
        return TripLegId;
    }

    public void setTripLegId(String tripLegId) {
        TripLegId = tripLegId;
    }

    public boolean isVIPStatus() {
        return VIPStatus;
    }

    public void setVIPStatus(boolean VIPStatus) {
        this.VIPStatus = VIPStatus;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getClient() {
        return Client;
    }

    public void setClient(String client) {
        Client = client;
    }

    public String getPULatitude() {
        return PULatitude;
    }

    public void setPULatitude(String PULatitude) {
        this.PULatitude = PULatitude;
    }

    public String getPULongitude() {
        return PULongitude;
    }

    public void setPULongitude(String PULongitude) {
        this.PULongitude = PULongitude;
    }

    public String getDOLatitude() {
        return DOLatitude;
    }

    public void setDOLatitude(String DOLatitude) {
        this.DOLatitude = DOLatitude;
    }

    public String getDOLongitude() {
        return DOLongitude;
    }

    public void setDOLongitude(String DOLongitude) {
        this.DOLongitude = DOLongitude;
    }

    /**
     * Null or empty coordinate strings are first replaced with "0" and stored, so a trip without
     * pickup coordinates sits at (0, 0). Any other text Double.parseDouble cannot read, such as
     * "null", throws NumberFormatException. A new LatLng is built on each call and kept in latLng.
     */
    public LatLng getLatLng() {
        if (PULatitude == null || PULatitude.isEmpty())
            PULatitude = "0";
        if (PULongitude == null || PULongitude.isEmpty())
            PULongitude = "0";
        latLng = new LatLng(Double.parseDouble(PULatitude), Double.parseDouble(PULongitude));
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Position used by the clustering library; it computes the same value as getLatLng in the same
     * way.
     */
    @Override
    public LatLng getPosition() {
        if (PULatitude == null || PULatitude.isEmpty())
            PULatitude = "0";
        if (PULongitude == null || PULongitude.isEmpty())
            PULongitude = "0";
        latLng = new LatLng(Double.parseDouble(PULatitude), Double.parseDouble(PULongitude));
        return latLng;
    }

    /**
     * The map marker title is the member name, with null stored back as "".
     */
    @Override
    public String getTitle() {
        if (MemberName == null)
            MemberName = "";
        return MemberName;
    }

    /**
     * No snippet text is supplied for the cluster item.
     */
    @Override
    public String getSnippet() {
        return "";
    }

    /**
     * Every item reports the same z-index of 0.
     */
    @Override
    public Float getZIndex() {
        return 0f;
    }
}
