/*
 * Holds a place identifier together with a provider string, read from the JSON keys place_id and
 * provider. Parcelling writes placeId and then provider, and the Parcel constructor reads them
 * back in that same order. Neither getter applies a fallback, so values missing from the JSON stay
 * null after deserialization and after a parcel round trip.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutPlace implements Parcelable {

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("provider")
    private String provider;

    public FarmoutPlace (){}

    protected FarmoutPlace(Parcel in) {
        placeId = in.readString();
        provider = in.readString();
    }

    public static final Creator<FarmoutPlace> CREATOR = new Creator<FarmoutPlace>() {
        @Override
        public FarmoutPlace createFromParcel(Parcel in) {
            return new FarmoutPlace(in);
        }

        @Override
        public FarmoutPlace[] newArray(int size) {
            return new FarmoutPlace[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(provider);
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
