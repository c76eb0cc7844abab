/*
 * Holds four address details (floor, room, apartment or suite, place) as a Parcelable. Each getter
 * turns a null value, or the text "null" in any letter case, into an empty string and stores that
 * back, so callers can display the result directly. The setters and writeToParcel work with the
 * raw fields, so a value never read through its getter is parcelled unchanged.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalInfoObject implements Parcelable {
    public static final Creator<AdditionalInfoObject> CREATOR = new Creator<AdditionalInfoObject>() {
        @Override
        public AdditionalInfoObject createFromParcel(Parcel in) {
            return new AdditionalInfoObject(in);
        }

        @Override
        public AdditionalInfoObject[] newArray(int size) {
            return new AdditionalInfoObject[size];
        }
    };
    private String floor;
    private String room;
    private String aptOrSuite;
    private String place;

    /**
     * The only constructor. It reads the four strings in the order writeToParcel writes them.
     */
    protected AdditionalInfoObject(Parcel in) {
        floor = in.readString();
        room = in.readString();
        aptOrSuite = in.readString();
        place = in.readString();
    }

    public String getFloor() {
        // Example: a floor of "NULL" or null becomes "", and later calls return the stored ""
        // without checking again.
        if (floor == null || floor.equalsIgnoreCase("null")) {
            floor = "";
        }
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        if (room == null || room.equalsIgnoreCase("null")) {
            room = "";
        }
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getAptOrSuite() {
        if (aptOrSuite == null || aptOrSuite.equalsIgnoreCase("null")) {
            aptOrSuite = "";
        }
        return aptOrSuite;
    }

    public void setAptOrSuite(String aptOrSuite) {
        this.aptOrSuite = aptOrSuite;
    }

    public String getPlace() {
        if (place == null || place.equalsIgnoreCase("null")) {
            place = "";
        }
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(floor);
        dest.writeString(room);
        dest.writeString(aptOrSuite);
        dest.writeString(place);
    }
}
