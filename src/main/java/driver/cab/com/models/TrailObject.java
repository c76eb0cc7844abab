/*
 * Holds a record made of identifier strings, two timestamp strings and a list of trail strings,
 * read and written through plain accessors. It can be flattened into an Android Parcel and rebuilt
 * through CREATOR. The Parcel constructor reads the values in the same order writeToParcel writes
 * them.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrailObject implements Parcelable {
    private String _id;
    private String assign;
    private String __v;
    private String createdAt;
    private String updatedAt;
    private List<String> trails;

    /**
     * Leaves every field null, so an instance can be filled through setters instead of from a
     * Parcel.
     */
    public TrailObject() {}

    protected TrailObject(Parcel in) {
        _id = in.readString();
        assign = in.readString();
        __v = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // createStringArrayList builds a new ArrayList from the length-prefixed data written by
        // writeStringList; a list written as null reads back as null.
        trails = in.createStringArrayList();
    }

    /**
     * The order must match the Parcel constructor exactly, since a Parcel stores bare values with
     * no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(assign);
        dest.writeString(__v);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeStringList(trails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrailObject> CREATOR = new Creator<TrailObject>() {
        @Override
        public TrailObject createFromParcel(Parcel in) {
            return new TrailObject(in);
        }

        @Override
        public TrailObject[] newArray(int size) {
            return new TrailObject[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAssign() {
        return assign;
    }

    public void setAssign(String assign) {
        this.assign = assign;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public List<String> getTrails() {
        return trails;
    }

    public void setTrails(List<String> trails) {
        this.trails = trails;
    }
}
