/*
 * Bundles pricing rates (base fare, per minute, per mile and per dry mile) with current, pickup
 * and destination places, a passenger count and two ConfigObject selections into one Parcelable
 * that can move between Android components. Each of the three nested place types pairs an address
 * with a list of Double coordinates and parcels itself the same way, address first and then the
 * list. The outer writeToParcel and Parcel constructor must stay in step field by field, and each
 * nested object goes through writeParcelable, which relies on that object's own writeToParcel and
 * CREATOR.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import driver.cab.com.models.ConfigObject;

import java.util.ArrayList;
import java.util.List;

public class FareParameters implements Parcelable {

    private double baseFare;
    private double perMin;
    private double perMiles;
    /**
     * Starts at 0, and getPerDryMile also turns NaN into 0, so callers reading through the getter
     * never get NaN from this field.
     */
    private double perDryMile = 0;
    private JobCurrentBean jobCurrentBean;
    private JobDestinationBean destinationBean;
    private JobPickUpBean pickUpBean;
    /**
     * Passenger count is kept as a String and parceled with writeString, so it has to be parsed
     * before any arithmetic.
     */
    private String numberOfPassenger;
    /**
     * Parceled with ConfigObject's class loader, so ConfigObject must be Parcelable; los and
     * spaceTypeObject are written last, in that order.
     */
    private ConfigObject los;
    private ConfigObject spaceTypeObject;

    public FareParameters() {
    }

    /**
     * Reads in the exact order writeToParcel writes: four doubles, then the current, destination
     * and pickup places, the passenger string, then los and spaceTypeObject. Destination precedes
     * pickup on both sides, and swapping them on only one side would misread both places.
     */
    protected FareParameters(Parcel in) {
        baseFare = in.readDouble();
        perMin = in.readDouble();
        perMiles = in.readDouble();
        perDryMile = in.readDouble();
        jobCurrentBean = in.readParcelable(JobCurrentBean.class.getClassLoader());
        destinationBean = in.readParcelable(JobDestinationBean.class.getClassLoader());
        pickUpBean = in.readParcelable(JobPickUpBean.class.getClassLoader());
        numberOfPassenger = in.readString();
        los = in.readParcelable(ConfigObject.class.getClassLoader());
        spaceTypeObject = in.readParcelable(ConfigObject.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(baseFare);
        dest.writeDouble(perMin);
        dest.writeDouble(perMiles);
        dest.writeDouble(perDryMile);
        // writeParcelable accepts a null place and readParcelable returns null for it, so any of
        // the three beans may be absent after a round trip.
        dest.writeParcelable(jobCurrentBean, flags);
        dest.writeParcelable(destinationBean, flags);
        dest.writeParcelable(pickUpBean, flags);
        dest.writeString(numberOfPassenger);
        dest.writeParcelable(los, flags);
        dest.writeParcelable(spaceTypeObject, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FareParameters> CREATOR = new Creator<FareParameters>() {
        @Override
        public FareParameters createFromParcel(Parcel in) {
            return new FareParameters(in);
        }

        @Override
        public FareParameters[] newArray(int size) {
            return new FareParameters[size];
        }
    };

    public ConfigObject getLos() {
        return los;
    }

    public void setLos(ConfigObject los) {
        this.los = los;
    }

    public ConfigObject getSpaceTypeObject() {
        return spaceTypeObject;
    }

    public void setSpaceTypeObject(ConfigObject spaceTypeObject) {
        this.spaceTypeObject = spaceTypeObject;
    }

    public String getNumberOfPassenger() {
        return numberOfPassenger;
    }

    public void setNumberOfPassenger(String numberOfPassenger) {
        this.numberOfPassenger = numberOfPassenger;
    }

    /**
     * NaN can arrive through setPerDryMile or a Parcel; it is replaced with 0 and the 0 is stored
     * back, so NaN gives 0.0, while infinities and negative values pass through unchanged.
     */
    public double getPerDryMile() {
        if (Double.isNaN(perDryMile)) {
            perDryMile = 0;
        }
        return perDryMile;
    }

    public void setPerDryMile(double perDryMile) {
        this.perDryMile = perDryMile;
    }

    public double getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(double baseFare) {
        this.baseFare = baseFare;
    }

    public double getPerMin() {
        return perMin;
    }

    public void setPerMin(double perMin) {
        this.perMin = perMin;
    }

    public double getPerMiles() {
        return perMiles;
    }

    public void setPerMiles(double perMiles) {
        this.perMiles = perMiles;
    }

    public JobCurrentBean getJobCurrentBean() {
        return jobCurrentBean;
    }

    public void setJobCurrentBean(JobCurrentBean jobCurrentBean) {
        this.jobCurrentBean = jobCurrentBean;
    }

    public JobDestinationBean getDestinationBean() {
        return destinationBean;
    }

    public void setDestinationBean(JobDestinationBean destinationBean) {
        this.destinationBean = destinationBean;
    }

    public JobPickUpBean getPickUpBean() {
        return pickUpBean;
    }

    public void setPickUpBean(JobPickUpBean pickUpBean) {
        this.pickUpBean = pickUpBean;
    }

    /**
     * Static accessor for the same CREATOR instance.
     */
    public static Creator<FareParameters> getCREATOR() {
        return CREATOR;
    }

    /**
     * Current place as an address plus coordinates; coords starts as an empty ArrayList, so
     * getCoords returns null only after setCoords(null).
     */
    public static class JobCurrentBean implements Parcelable {
        private String address;
        private List<Double> coords = new ArrayList<>();

        public JobCurrentBean() {
        }

        protected JobCurrentBean(Parcel in) {
            address = in.readString();
            // readList appends to the existing list rather than replacing it; the field
            // initializer has just created that list empty, so it ends up holding exactly the
            // parceled values.
            in.readList(coords, getClass().getClassLoader());
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<Double> getCoords() {
            return coords;
        }

        /**
         * Keeps the passed list itself, so later changes the caller makes to that list show up
         * here.
         */
        public void setCoords(List<Double> coords) {
            this.coords = coords;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            // The address-then-coords order must match the Parcel constructor; writeList tags each
            // Double with its type so readList can restore it.
            dest.writeList(coords);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JobCurrentBean> CREATOR = new Creator<JobCurrentBean>() {
            @Override
            public JobCurrentBean createFromParcel(Parcel in) {
                return new JobCurrentBean(in);
            }

            @Override
            public JobCurrentBean[] newArray(int size) {
                return new JobCurrentBean[size];
            }
        };
    }

    /**
     * Same fields and parceling as JobCurrentBean, used for the place held in destinationBean.
     */
    public static class JobDestinationBean implements Parcelable {
        private String address;
        private List<Double> coords = new ArrayList<>();

        public JobDestinationBean() {
        }

        protected JobDestinationBean(Parcel in) {
            address = in.readString();
            in.readList(coords, getClass().getClassLoader());
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<Double> getCoords() {
            return coords;
        }

        public void setCoords(List<Double> coords) {
            this.coords = coords;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeList(coords);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JobDestinationBean> CREATOR = new Creator<JobDestinationBean>() {
            @Override
            public JobDestinationBean createFromParcel(Parcel in) {
                return new JobDestinationBean(in);
            }

            @Override
            public JobDestinationBean[] newArray(int size) {
                return new JobDestinationBean[size];
            }
        };
    }

    /**
     * Same layout as the other two place types; its Parcel constructor is package-private rather
     * than protected, which still lets the CREATOR below call it.
     */
    public static class JobPickUpBean implements Parcelable {
        private String address;
        private List<Double> coords = new ArrayList<>();

        public JobPickUpBean() {
        }

        JobPickUpBean(Parcel in) {
            address = in.readString();
            in.readList(coords, getClass().getClassLoader());
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<Double> getCoords() {
            return coords;
        }

        public void setCoords(List<Double> coords) {
            this.coords = coords;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeList(coords);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<JobPickUpBean> CREATOR = new Creator<JobPickUpBean>() {
            @Override
            public JobPickUpBean createFromParcel(Parcel in) {
                return new JobPickUpBean(in);
            }

            @Override
            public JobPickUpBean[] newArray(int size) {
                return new JobPickUpBean[size];
            }
        };
    }
}
