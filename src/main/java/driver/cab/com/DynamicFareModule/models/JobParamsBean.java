/*
 * A value holder for one trip step, filled through setters and moved across a Parcel with its
 * coordinate list, distance, duration and time.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a trip: its time, position ([longitude, latitude]), distance and duration.
 */
public class JobParamsBean implements Parcelable {
    private List<Double> coords;
    private double distance;
    private double duration;
    private String time;

    public JobParamsBean() {
    }

    public List<Double> getCoords() {
        return coords;
    }

    /**
     * Stores the caller's list, not a copy, so later changes the caller makes to that list show
     * through getCoords.
     */
    public void setCoords(List<Double> coords) {
        this.coords = coords;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Always creates a fresh ArrayList and fills it with readList, so a restored bean owns its own
     * list. Double's class loader is passed so the boxed numbers can be rebuilt.
     */
    protected JobParamsBean(Parcel in) {
        coords = new ArrayList<>();
        in.readList(coords, Double.class.getClassLoader());
        distance = in.readDouble();
        duration = in.readDouble();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first because the constructor reads it first. A [longitude, latitude] pair
        // comes back as two Double entries in the same positions.
        dest.writeList(coords);
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobParamsBean> CREATOR = new Creator<JobParamsBean>() {
        @Override
        public JobParamsBean createFromParcel(Parcel in) {
            return new JobParamsBean(in);
        }

        @Override
        public JobParamsBean[] newArray(int size) {
            return new JobParamsBean[size];
        }
    };
}
