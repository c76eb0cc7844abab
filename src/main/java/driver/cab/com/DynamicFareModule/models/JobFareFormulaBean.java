/*
 * Describes one fare formula as a tree of Parcelables. It holds per-minute and per-mile rates,
 * cancellation and minimum charges, and an additional-passenger rate, plus nested wait-time,
 * base-fare and pickup-surcharge beans and a list of zones. With Gson, field names serve as the
 * JSON keys except for the two fields annotated with @SerializedName. writeToParcel writes the
 * nested beans with writeParcelable and the zones with writeTypedList, and the Parcel constructor
 * reads them back in the same order using the matching class loader or CREATOR. The getters for
 * the nested beans and for the zone list create empty instances on first access when the field is
 * null.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JobFareFormulaBean implements Parcelable {


    /**
     * Android looks up this static CREATOR field to rebuild the formula from a Parcel. It
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<JobFareFormulaBean> CREATOR = new Parcelable.Creator<JobFareFormulaBean>() {


        @Override
        public JobFareFormulaBean createFromParcel(Parcel source) {
            return new JobFareFormulaBean(source);
        }

        @Override
        public JobFareFormulaBean[] newArray(int size) {
            return new JobFareFormulaBean[size];
        }
    };
    private int __v;
    private String job;
    private String company;
    private String _id;
    private String created;
    private JobFareFormulaBean.WaitTimeBean waitTime;
    private double perMin;
    private double cancelCharges;
    private double minimumFare;
    private double perMile;
    /**
     * Gson reads and writes this value under the JSON key additionalPassengerCharges, while Java
     * code uses the name additionalPassengerRate.
     */
    @SerializedName("additionalPassengerCharges")
    private double additionalPassengerRate;
    private JobFareFormulaBean.BaseFareBean baseFare;
    private JobFareFormulaBean.PickupSurchargeBean pickupSurcharge;
    private String vehicleType;
    private List<ZonesBean> zones;

    public JobFareFormulaBean() {
    }

    /**
     * Reads in writeToParcel's order: one int, four strings, the wait-time bean, five doubles, the
     * base-fare and pickup-surcharge beans, one string, then the zones.
     */
    protected JobFareFormulaBean(Parcel in) {
        this.__v = in.readInt();
        this.job = in.readString();
        this.company = in.readString();
        this._id = in.readString();
        this.created = in.readString();
        // readParcelable finds the class name that writeParcelable stored by using the given class
        // loader. It returns null when a null bean was written.
        this.waitTime = in.readParcelable(JobFareFormulaBean.WaitTimeBean.class.getClassLoader());
        this.perMin = in.readDouble();
        this.cancelCharges = in.readDouble();
        this.minimumFare = in.readDouble();
        this.perMile = in.readDouble();
        this.additionalPassengerRate = in.readDouble();
        this.baseFare = in.readParcelable(JobFareFormulaBean.BaseFareBean.class.getClassLoader());
        this.pickupSurcharge = in.readParcelable(JobFareFormulaBean.PickupSurchargeBean.class.getClassLoader());
        this.vehicleType = in.readString();
        // Returns null when a null zone list was written. getZonesBean later replaces that null
        // with an empty list.
        this.zones = in.createTypedArrayList(ZonesBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.__v);
        dest.writeString(this.job);
        dest.writeString(this.company);
        dest.writeString(this._id);
        dest.writeString(this.created);
        // writeParcelable stores the nested bean's class name ahead of its contents, which is why
        // the reading side passes that class's loader.
        dest.writeParcelable(this.waitTime, flags);
        dest.writeDouble(this.perMin);
        dest.writeDouble(this.cancelCharges);
        dest.writeDouble(this.minimumFare);
        dest.writeDouble(this.perMile);
        dest.writeDouble(this.additionalPassengerRate);
        dest.writeParcelable(this.baseFare, flags);
        dest.writeParcelable(this.pickupSurcharge, flags);
        dest.writeString(this.vehicleType);
        // Writes the zone count, or -1 for a null list, followed by each zone's own writeToParcel
        // output.
        dest.writeTypedList(this.zones);
    }


    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Creates and stores a zero-filled WaitTimeBean on first access when none was parsed,
     * parcelled or set. Callers can then read after, per and fare without a null check.
     */
    public JobFareFormulaBean.WaitTimeBean getWaitTimeBean() {
        if (this.waitTime == null) {
            this.waitTime = new JobFareFormulaBean.WaitTimeBean();
        }
        return waitTime;
    }

    public void setWaitTimeBean(JobFareFormulaBean.WaitTimeBean waitTime) {
        this.waitTime = waitTime;
    }

    public double getPerMin() {
        return perMin;
    }

    public void setPerMin(double perMin) {
        this.perMin = perMin;
    }

    public double getCancelCharges() {
        return cancelCharges;
    }

    public void setCancelCharges(double cancelCharges) {
        this.cancelCharges = cancelCharges;
    }

    public double getMinimumFare() {
        return minimumFare;
    }

    public void setMinimumFare(double minimumFare) {
        this.minimumFare = minimumFare;
    }

    public double getPerMile() {
        return perMile;
    }

    public void setPerMile(double perMile) {
        this.perMile = perMile;
    }

    /**
     * Creates and stores a zero-filled BaseFareBean on first access when the field is null, so
     * forX and fare read as 0.0.
     */
    public JobFareFormulaBean.BaseFareBean getBaseFareBean() {
        if (this.baseFare == null) {
            this.baseFare = new JobFareFormulaBean.BaseFareBean();
        }
        return baseFare;
    }

    public void setBaseFareBean(JobFareFormulaBean.BaseFareBean baseFare) {
        this.baseFare = baseFare;
    }

    /**
     * Creates and stores a zero-filled PickupSurchargeBean on first access when the field is null.
     */
    public JobFareFormulaBean.PickupSurchargeBean getPickupSurchargeBean() {
        if (this.pickupSurcharge == null) {
            this.pickupSurcharge = new JobFareFormulaBean.PickupSurchargeBean();
        }
        return pickupSurcharge;
    }

    public void setPickupSurchargeBean(JobFareFormulaBean.PickupSurchargeBean pickupSurcharge) {
        this.pickupSurcharge = pickupSurcharge;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Replaces a null zone list with an empty ArrayList and stores it, so zones added to the
     * returned list stay with the formula.
     */
    public List<ZonesBean> getZonesBean() {
        if (this.zones == null) {
            this.zones = new ArrayList<>();
        }
        return zones;
    }

    public void setZonesBean(List<ZonesBean> zones) {
        this.zones = zones;
    }

    public double getAdditionalPassengerRate() {
        return additionalPassengerRate;
    }

    public void setAdditionalPassengerRate(double additionalPassengerRate) {
        this.additionalPassengerRate = additionalPassengerRate;
    }


    /**
     * Three doubles, parcelled in the order after, per, fare. Parcel reads and writes must keep
     * that order.
     */
    public static class WaitTimeBean implements Parcelable {


        public static final Parcelable.Creator<WaitTimeBean> CREATOR = new Parcelable.Creator<WaitTimeBean>() {


            @Override
            public WaitTimeBean createFromParcel(Parcel source) {
                return new WaitTimeBean(source);
            }

            @Override
            public WaitTimeBean[] newArray(int size) {
                return new WaitTimeBean[size];
            }
        };
        private double after;
        private double per;
        private double fare;

        public WaitTimeBean() {
        }

        protected WaitTimeBean(Parcel in) {
            this.after = in.readDouble();
            this.per = in.readDouble();
            this.fare = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.after);
            dest.writeDouble(this.per);
            dest.writeDouble(this.fare);
        }

        public double getAfter() {
            return after;
        }

        /**
         * The argument is an int widened to double. For example, setAfter(5) stores 5.0, while
         * getAfter returns a double.
         */
        public void setAfter(int after) {
            this.after = after;
        }

        public double getPer() {
            return per;
        }

        /**
         * Takes an int that is widened to double in the same way as setAfter.
         */
        public void setPer(int per) {
            this.per = per;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }
    }

    /**
     * Two doubles, parcelled as forX then fare. Both setters take double.
     */
    public static class BaseFareBean implements Parcelable {


        public static final Parcelable.Creator<BaseFareBean> CREATOR = new Parcelable.Creator<BaseFareBean>() {


            @Override
            public BaseFareBean createFromParcel(Parcel source) {
                return new  BaseFareBean(source);
            }

            @Override
            public  BaseFareBean[] newArray(int size) {
                return new  BaseFareBean[size];
            }
        };
        /**
         * The Java name is forX because for is a reserved word. The JSON key stays "for".
         */
        @SerializedName("for")
        private double forX;
        private double fare;

        public BaseFareBean() {
        }

        protected BaseFareBean(Parcel in) {
            this.forX = in.readDouble();
            this.fare = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.forX);
            dest.writeDouble(this.fare);
        }

        public double getForX() {
            return forX;
        }

        public void setForX(double forX) {
            this.forX = forX;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }
    }


    /**
     * Has the same three doubles and the same parcel order as WaitTimeBean (after, per, fare),
     * with int-taking setters for after and per. It is a separate type, so one cannot be passed
     * where the other is expected.
     */
    public static class PickupSurchargeBean implements Parcelable {


        public static final Parcelable.Creator<PickupSurchargeBean> CREATOR = new Parcelable.Creator<PickupSurchargeBean>() {


            @Override
            public PickupSurchargeBean createFromParcel(Parcel source) {
                return new PickupSurchargeBean(source);
            }

            @Override
            public PickupSurchargeBean[] newArray(int size) {
                return new PickupSurchargeBean[size];
            }
        };
        private double after;
        private double per;
        private double fare;

        public PickupSurchargeBean() {
        }

        protected PickupSurchargeBean(Parcel in) {
            this.after = in.readDouble();
            this.per = in.readDouble();
            this.fare = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.after);
            dest.writeDouble(this.per);
            dest.writeDouble(this.fare);
        }

        public double getAfter() {
            return after;
        }

        /**
         * The argument is an int widened to double, so setAfter(2) stores 2.0.
         */
        public void setAfter(int after) {
            this.after = after;
        }

        public double getPer() {
            return per;
        }

        public void setPer(int per) {
            this.per = per;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }
    }


    /**
     * One zone with an id, a to value, a from value and a fare. It has no no-argument constructor.
     */
    public static class ZonesBean implements Parcelable {
        public static final Parcelable.Creator<ZonesBean> CREATOR = new Parcelable.Creator<ZonesBean>() {
            @Override
            public ZonesBean createFromParcel(Parcel source) {
                return new ZonesBean(source);
            }

            @Override
            public ZonesBean[] newArray(int size) {
                return new ZonesBean[size];
            }
        };
        private String _id;
        private double to;
        private double from;
        private double fare;

        /**
         * Arguments are taken in the order to, from, fare, with to before from. For example, new
         * ZonesBean(10, 5, 3.5) stores to=10.0, from=5.0 and fare=3.5, and _id stays null until
         * setId or a Parcel fills it.
         */
        public ZonesBean(double to, double from, double fare) {
            this.to = to;
            this.from = from;
            this.fare = fare;
        }

        /**
         * Reads _id first, then to, from and fare, matching the order of writeToParcel.
         */
        protected ZonesBean(Parcel in) {
            this._id = in.readString();
            this.to = in.readDouble();
            this.from = in.readDouble();
            this.fare = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._id);
            dest.writeDouble(this.to);
            dest.writeDouble(this.from);
            dest.writeDouble(this.fare);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return _id;
        }

        public void setId(String _id) {
            this._id = _id;
        }

        public double getTo() {
            return to;
        }

        public void setTo(double to) {
            this.to = to;
        }

        public double getFrom() {
            return from;
        }

        public void setFrom(double from) {
            this.from = from;
        }

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }
    }
}
