/*
 * A Parcelable with no state: writing puts nothing into the parcel and reading takes nothing out,
 * so only the object's type travels through it.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DigitalOdometerBean implements Parcelable {

    public DigitalOdometerBean() {
    }

    /**
     * Reads nothing, which matches writeToParcel. A field added later must be read here and
     * written there in the same order.
     */
    protected DigitalOdometerBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DigitalOdometerBean> CREATOR = new Creator<DigitalOdometerBean>() {
        @Override
        public DigitalOdometerBean createFromParcel(Parcel in) {
            return new DigitalOdometerBean(in);
        }

        @Override
        public DigitalOdometerBean[] newArray(int size) {
            return new DigitalOdometerBean[size];
        }
    };
}
