/*
 * Carries one driver's record, with contact, vehicle, location, trip and shift data plus
 * per-candidate figures, and can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel is a flat stream with no field names and a mismatch shifts every later value. Several
 * getters replace a missing string with a default and store it back, so reading a field can change
 * what is later parceled. fleet, coords and shift are not parceled and come back null after a
 * round trip.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.DynamicFareModule.models.TripInfo;

import java.util.List;

public class AssignDriverModel implements Parcelable {
    private String _id;
    private   String email;
    private  String contactNumber;
    private List<String> status;
    private String profileImageURL;
    private TargetLocation startingPointAddress;
    private List<String> serviceAreas;
    private String displayName;
    private String breakMessage;
    /**
     * The 0.0 defaults for miles and the coordinates hold until a setter or the Parcel constructor
     * replaces them.
     */
    private double miles = 0.0;
    private  double latitude = 0.0;
    private  double longitude = 0.0;
    private boolean isSelected = false;
    private List<TripInfo> assigns;
    private String driverCarNumber;
    private String driverCarModel;
    private String driverCar ;
    private String googleMiles;
    private String setiDecall;
    /**
     * Stored as a double even though getActiveTrips returns an int; both an int setter and a
     * double setter write it.
     */
    private double activeTrips;
    private Fleet2 fleet;
    private String expression;
    private List<Double> coords;
    private CheckInOutObject shift;
    //For Assign Driver Views
    private boolean isViolateMaxOnBoardTime;
    /**
     * These per-candidate figures only have setters; nothing in this class computes them, and they
     * are parceled in declaration order.
     */
    private double puTimeDiff;
    private double doTimeDiff;
    private double puMiles;
    private double minutesToPickup;

    private String isPickup;
    private String isDropoff;
    private boolean isViolateMaxDistancePerRun;
    private double totalMiles;
    private double newMiles;


    public AssignDriverModel(){
        isSelected = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both methods at the same position.
     */
    protected AssignDriverModel(Parcel in) {
        // Set to false first, then replaced by the byte read last, so the written selection state
        // survives the round trip.
        isSelected = false;
        _id = in.readString();
        email = in.readString();
        contactNumber = in.readString();
        // createStringArrayList returns null when null was written with writeStringList, so status
        // and serviceAreas may still be null afterwards.
        status = in.createStringArrayList();
        profileImageURL = in.readString();
        // The TargetLocation class loader is passed so the nested Parcelable can be found and
        // rebuilt; the result is null if null was written.
        startingPointAddress = in.readParcelable(TargetLocation.class.getClassLoader());
        serviceAreas = in.createStringArrayList();
        displayName = in.readString();
        breakMessage = in.readString();
        miles = in.readDouble();
        // Pairs with writeTypedList below: each TripInfo is rebuilt through TripInfo.CREATOR, and
        // a null list stays null.
        assigns = in.createTypedArrayList(TripInfo.CREATOR);
        driverCarNumber = in.readString();
        driverCarModel = in.readString();
        driverCar = in.readString();
        googleMiles = in.readString();
        setiDecall = in.readString();
        activeTrips = in.readDouble();
        latitude = in.readDouble();
        longitude = in.readDouble();
        expression=in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isViolateMaxOnBoardTime=in.readByte()!=0;
        puTimeDiff = in.readDouble();
        doTimeDiff = in.readDouble();
        puMiles = in.readDouble();
        minutesToPickup = in.readDouble();
        isPickup=in.readString();
        isDropoff=in.readString();
        isViolateMaxDistancePerRun=in.readByte()!=0;
        totalMiles=in.readDouble();
        newMiles=in.readDouble();
        isSelected=in.readByte()!=0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Creator<AssignDriverModel> CREATOR = new Creator<AssignDriverModel>() {
        @Override
        public AssignDriverModel createFromParcel(Parcel in) {
            return new AssignDriverModel(in);
        }

        @Override
        public AssignDriverModel[] newArray(int size) {
            return new AssignDriverModel[size];
        }
    };

    public double getMiles() {
        return miles;
    }

    public void setMiles(double miles) {
        this.miles = miles;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDriverCarNumber() {
        // A null car number becomes an empty string and is kept in the field, so later calls and
        // writeToParcel see "" instead of null. The model and car getters below do the same.
        if(driverCarNumber==null)
            driverCarNumber="";
        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    public String getDriverCarModel() {
        if(driverCarModel==null)
            driverCarModel="";
        return driverCarModel;
    }

    public void setDriverCarModel(String driverCarModel) {
        this.driverCarModel = driverCarModel;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getDriverCar() {
        if(driverCar==null)
            driverCar="";
        return driverCar;
    }

    public void setDriverCar(String driverCar) {
        this.driverCar = driverCar;
    }

    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public int getActiveTrips() {
        // The cast drops the fraction toward zero: for example, 2.9 active trips reads as 2 and
        // -0.5 reads as 0.
        return (int) activeTrips;
    }

    public void setActiveTrips(int activeTrips) {
        this.activeTrips = activeTrips;
    }


    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getGoogleMiles() {
        return googleMiles;
    }

    public void setGoogleMiles(String googleMiles) {
        this.googleMiles = googleMiles;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSetiDecall() {
        // A null or empty value is replaced by "N/A" and stored, so once this getter has run, the
        // field is parceled as "N/A".
        if(setiDecall==null||setiDecall.isEmpty())
            setiDecall="N/A";
        return setiDecall;
    }

    public void setSetiDecall(String setiDecall) {
        this.setiDecall = setiDecall;
    }

    /**
     * This overload keeps a fractional count, but getActiveTrips still truncates it when the value
     * is read.
     */
    public void setActiveTrips(double activeTrips) {
        this.activeTrips = activeTrips;
    }

    public CheckInOutObject getShift() {
        return shift;
    }

    public void setShift(CheckInOutObject shift) {
        this.shift = shift;
    }

    public String getBreakMessage() {
        return breakMessage;
    }

    public void setBreakMessage(String breakMessage) {
        this.breakMessage = breakMessage;
    }

    public Fleet2 getFleet() {
        return fleet;
    }

    public void setFleet(Fleet2 fleet) {
        this.fleet = fleet;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Double> getCoords() {
        return coords;
    }

    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    public TargetLocation getStartingPointAddress() {
        return startingPointAddress;
    }

    public void setStartingPointAddress(TargetLocation startingPointAddress) {
        this.startingPointAddress = startingPointAddress;
    }

    public List<String> getServiceAreas() {
        return serviceAreas;
    }

    public void setServiceAreas(List<String> serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the flattened contents.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Each write here must line up with the read at the same position in the Parcel
        // constructor, because the stream has no field names to realign on.
        dest.writeString(_id);
        dest.writeString(email);
        dest.writeString(contactNumber);
        dest.writeStringList(status);
        dest.writeString(profileImageURL);
        // The flags are passed on so the nested TargetLocation is written under the same
        // conditions as this object.
        dest.writeParcelable(startingPointAddress,i);
        dest.writeStringList(serviceAreas);
        dest.writeString(displayName);
        dest.writeString(breakMessage);
        dest.writeDouble(miles);
        // writeTypedList writes each TripInfo through its own writeToParcel, and the matching read
        // uses TripInfo.CREATOR.
        dest.writeTypedList(assigns);
        dest.writeString(driverCarNumber);
        dest.writeString(driverCarModel);
        dest.writeString(driverCar);
        dest.writeString(googleMiles);
        dest.writeString(setiDecall);
        dest.writeDouble(activeTrips);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(expression);
        dest.writeByte((byte) (isViolateMaxOnBoardTime ? 1 : 0));
        dest.writeDouble(puTimeDiff);
        dest.writeDouble(doTimeDiff);
        dest.writeDouble(puMiles);
        dest.writeDouble(minutesToPickup);
        dest.writeString(isPickup);
        dest.writeString(isDropoff);
        dest.writeByte((byte) (isViolateMaxDistancePerRun ? 1 : 0));
        dest.writeDouble(totalMiles);
        dest.writeDouble(newMiles);
        // Written last, so it is the last byte the Parcel constructor reads.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public List<TripInfo> getAssigns() {
        return assigns;
    }

    public void setAssigns(List<TripInfo> assigns) {
        this.assigns = assigns;
    }

    public boolean isViolateMaxOnBoardTime() {
        return isViolateMaxOnBoardTime;
    }

    public void setViolateMaxOnBoardTime(boolean violateMaxOnBoardTime) {
        isViolateMaxOnBoardTime = violateMaxOnBoardTime;
    }

    public double getPuTimeDiff() {
        return puTimeDiff;
    }

    public void setPuTimeDiff(double puTimeDiff) {
        this.puTimeDiff = puTimeDiff;
    }

    public double getDoTimeDiff() {
        return doTimeDiff;
    }

    public void setDoTimeDiff(double doTimeDiff) {
        this.doTimeDiff = doTimeDiff;
    }

    public double getPuMiles() {
        return puMiles;
    }

    public void setPuMiles(double puMiles) {
        this.puMiles = puMiles;
    }

    public double getMinutesToPickup() {
        return minutesToPickup;
    }

    public void setMinutesToPickup(double minutesToPickup) {
        this.minutesToPickup = minutesToPickup;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getIsDropoff() {
        return isDropoff;
    }

    public void setIsDropoff(String isDropoff) {
        this.isDropoff = isDropoff;
    }

    public boolean isViolateMaxDistancePerRun() {
        return isViolateMaxDistancePerRun;
    }

    public void setViolateMaxDistancePerRun(boolean violateMaxDistancePerRun) {
        isViolateMaxDistancePerRun = violateMaxDistancePerRun;
    }

    public double getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(double totalMiles) {
        this.totalMiles = totalMiles;
    }

    public double getNewMiles() {
        return newMiles;
    }

    public void setNewMiles(double newMiles) {
        this.newMiles = newMiles;
    }
}
