/*
 * Holds one string from the "predictor_result" JSON key, filled by Gson through the no-argument
 * constructor, and lets it travel between Android components as a Parcelable. The parcel holds
 * only that string, so the read in the Parcel constructor and the write in writeToParcel stay in
 * step.
 */
package driver.cab.com.farmout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FarmoutAvailabilityPredictor implements Parcelable {

	@SerializedName("predictor_result")
	private String predictorResult;

	public FarmoutAvailabilityPredictor() {

	}

	/**
	 * A null string written by writeToParcel is read back here as null, so a missing result
	 * survives the round trip.
	 */
	protected FarmoutAvailabilityPredictor(Parcel in) {
		predictorResult = in.readString();
	}

	public String getPredictorResult() {
		return predictorResult;
	}

	public void setPredictorResult(String predictorResult) {
		this.predictorResult = predictorResult;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(predictorResult);
    }

    public static final Creator<FarmoutAvailabilityPredictor> CREATOR = new Creator<FarmoutAvailabilityPredictor>() {
        @Override
        public FarmoutAvailabilityPredictor createFromParcel(Parcel in) {
            return new FarmoutAvailabilityPredictor(in);
        }

        @Override
        public FarmoutAvailabilityPredictor[] newArray(int size) {
            return new FarmoutAvailabilityPredictor[size];
        }
    };
}
