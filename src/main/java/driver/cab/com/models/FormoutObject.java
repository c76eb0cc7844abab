/*
 * Holds a request's creation time, id and status as read-only strings, and can be sent between
 * Android components as a Parcel. The three strings are written and read in the same order:
 * createdAt, requestId, status.
 */
package driver.cab.com.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FormoutObject implements Parcelable {
    private String createdAt;
    private String requestId;
    private String status;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }

    public FormoutObject() {
    }

    /**
     * All three fields are strings, so swapping the order here or in writeToParcel would put
     * values into the wrong fields without any error.
     */
    protected FormoutObject(Parcel in) {
        createdAt = in.readString();
        requestId = in.readString();
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdAt);
        dest.writeString(requestId);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this static field to rebuild instances from a parcel.
     */
    public static final Creator<FormoutObject> CREATOR = new Creator<FormoutObject>() {
        @Override
        public FormoutObject createFromParcel(Parcel in) {
            return new FormoutObject(in);
        }

        @Override
        public FormoutObject[] newArray(int size) {
            return new FormoutObject[size];
        }
    };
}
