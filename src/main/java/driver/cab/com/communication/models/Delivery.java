/*
 * Carries one delivery between screens: strings, coordinate lists and nested beans, where each
 * status bean holds only a time string. Everything is read-only after construction, so values come
 * either from deserialization into the no-arg constructor or from a Parcel. Parcelling writes
 * field by field in a fixed order and rebuilds by reading the same order. Nested beans go through
 * their own writeToParcel and CREATOR, and beans that were never set travel as null.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery: status times, origin and destination with coordinates ([longitude, latitude]),
 * receiver, images, client and fare. Passed in bundles as a Parcelable.
 */
public class Delivery implements Parcelable {
    /**
     * Status beans may be null, since the no-arg constructor sets none of them, so check before
     * calling getTime.
     */
    private AcceptedBean accepted;
    private ArrivedBean arrived;
    private CancelledBean cancelled;
    private ClientBean client;
    private CompletedBean completed;
    private String description;
    private String destinationAddress;
    /**
     * Reading position 0 as latitude would misplace the point. For example, [-73.98, 40.75] read
     * the other way gives a latitude of -73.98.
     */
    private List<Double> destinationCoords;
    /**
     * startDate and endDate are strings and are not parsed here.
     */
    private String endDate;
    /**
     * Typed as the FareBean nested inside DriverBean; DriverBean itself carries no fields.
     */
    private Delivery.DriverBean.FareBean fare;
    private FinishedBean finished;
    /**
     * Image references as strings; this class neither loads nor checks them.
     */
    private List<String> image;
    private String originAddress;
    /**
     * Uses the same element order as destinationCoords.
     */
    private List<Double> originCoords;
    private String receiverName;
    private String receiverPhone;
    private String startDate;
    private StartedBean started;
    /**
     * status is plain text and is compared nowhere in this class.
     */
    private String status;
    private String title;
    private String _id;

    public AcceptedBean getAccepted() {
        return accepted;
    }

    public ArrivedBean getArrived() {
        return arrived;
    }

    public CancelledBean getCancelled() {
        return cancelled;
    }

    public ClientBean getClient() {
        return client;
    }

    public CompletedBean getCompleted() {
        return completed;
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public List<Double> getDestinationCoords() {
        return destinationCoords;
    }

    public String getEndDate() {
        return endDate;
    }

    public Delivery.DriverBean.FareBean getFare() {
        return fare;
    }

    public FinishedBean getFinished() {
        return finished;
    }

    public List<String> getImage() {
        return image;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public List<Double> getOriginCoords() {
        return originCoords;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStartDate() {
        return startDate;
    }

    public StartedBean getStarted() {
        return started;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    /**
     * All the status beans (accepted, arrived, cancelled, completed, finished, started) have the
     * same shape: a single time string, written with one writeString and read back with one
     * readString.
     */
    public static class AcceptedBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public AcceptedBean() {
        }

        /**
         * Reads exactly what writeToParcel wrote, here one string.
         */
        protected AcceptedBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The framework looks up this static CREATOR when readParcelable rebuilds the bean;
         * without it, unparcelling fails.
         */
        public static final Creator<AcceptedBean> CREATOR = new Creator<AcceptedBean>() {
            @Override
            public AcceptedBean createFromParcel(Parcel in) {
                return new AcceptedBean(in);
            }

            @Override
            public AcceptedBean[] newArray(int size) {
                return new AcceptedBean[size];
            }
        };
    }

    /**
     * Same one-string shape as AcceptedBean, holding the arrival time.
     */
    public static class ArrivedBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public ArrivedBean() {
        }

        protected ArrivedBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ArrivedBean> CREATOR = new Creator<ArrivedBean>() {
            @Override
            public ArrivedBean createFromParcel(Parcel in) {
                return new ArrivedBean(in);
            }

            @Override
            public ArrivedBean[] newArray(int size) {
                return new ArrivedBean[size];
            }
        };
    }

    /**
     * Same one-string shape, holding the cancel time.
     */
    public static class CancelledBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public CancelledBean() {
        }

        protected CancelledBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CancelledBean> CREATOR = new Creator<CancelledBean>() {
            @Override
            public CancelledBean createFromParcel(Parcel in) {
                return new CancelledBean(in);
            }

            @Override
            public CancelledBean[] newArray(int size) {
                return new CancelledBean[size];
            }
        };
    }

    /**
     * The client's phone, name and picture URL, written and read as three strings in declaration
     * order.
     */
    public static class ClientBean implements Parcelable {
        private String contactNumber;
        private String displayName;
        private String profileImageURL;

        public String getContactNumber() {
            return contactNumber;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getProfileImageURL() {
            return profileImageURL;
        }

        public ClientBean() {
        }

        /**
         * Order must match writeToParcel: contactNumber, displayName, then profileImageURL.
         * Putting displayName first on only one side would show the phone number as the name.
         */
        protected ClientBean(Parcel in) {
            contactNumber = in.readString();
            displayName = in.readString();
            profileImageURL = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contactNumber);
            dest.writeString(displayName);
            dest.writeString(profileImageURL);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ClientBean> CREATOR = new Creator<ClientBean>() {
            @Override
            public ClientBean createFromParcel(Parcel in) {
                return new ClientBean(in);
            }

            @Override
            public ClientBean[] newArray(int size) {
                return new ClientBean[size];
            }
        };
    }

    /**
     * Same one-string shape, holding the completion time.
     */
    public static class CompletedBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public CompletedBean() {
        }

        protected CompletedBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CompletedBean> CREATOR = new Creator<CompletedBean>() {
            @Override
            public CompletedBean createFromParcel(Parcel in) {
                return new CompletedBean(in);
            }

            @Override
            public CompletedBean[] newArray(int size) {
                return new CompletedBean[size];
            }
        };
    }

    /**
     * Same one-string shape, holding the finish time.
     */
    public static class FinishedBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public FinishedBean() {
        }

        protected FinishedBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FinishedBean> CREATOR = new Creator<FinishedBean>() {
            @Override
            public FinishedBean createFromParcel(Parcel in) {
                return new FinishedBean(in);
            }

            @Override
            public FinishedBean[] newArray(int size) {
                return new FinishedBean[size];
            }
        };
    }

    /**
     * Same one-string shape, holding the start time.
     */
    public static class StartedBean implements Parcelable {
        private String time;

        public String getTime() {
            return time;
        }

        public StartedBean() {
        }

        protected StartedBean(Parcel in) {
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StartedBean> CREATOR = new Creator<StartedBean>() {
            @Override
            public StartedBean createFromParcel(Parcel in) {
                return new StartedBean(in);
            }

            @Override
            public StartedBean[] newArray(int size) {
                return new StartedBean[size];
            }
        };
    }

    /**
     * Has no fields, so its parcel is empty; FareBean is declared inside it.
     */
    public static class DriverBean implements Parcelable {

        /**
         * Fare figures as given: base fare, extra miles, their cost, the per-mile charge, a price
         * unit string and a total. Nothing here computes totalFare from the other values.
         */
        public static class FareBean implements Parcelable {
            private double baseFare;
            private double extraMile;
            private double extraMileCost;
            private double perExtraMileCharge;
            private String priceUnit;
            private double totalFare;

            public double getBaseFare() {
                return baseFare;
            }

            public double getExtraMile() {
                return extraMile;
            }

            public double getExtraMileCost() {
                return extraMileCost;
            }

            public double getPerExtraMileCharge() {
                return perExtraMileCharge;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public double getTotalFare() {
                return totalFare;
            }

            public FareBean() {
            }

            /**
             * Five doubles and one string are read back in write order, with priceUnit fifth,
             * between perExtraMileCharge and totalFare. A new field must go at the same spot in
             * both methods.
             */
            protected FareBean(Parcel in) {
                baseFare = in.readDouble();
                extraMile = in.readDouble();
                extraMileCost = in.readDouble();
                perExtraMileCharge = in.readDouble();
                priceUnit = in.readString();
                totalFare = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeDouble(baseFare);
                dest.writeDouble(extraMile);
                dest.writeDouble(extraMileCost);
                dest.writeDouble(perExtraMileCharge);
                dest.writeString(priceUnit);
                dest.writeDouble(totalFare);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<FareBean> CREATOR = new Creator<FareBean>() {
                @Override
                public FareBean createFromParcel(Parcel in) {
                    return new FareBean(in);
                }

                @Override
                public FareBean[] newArray(int size) {
                    return new FareBean[size];
                }
            };
        }

        public DriverBean() {
        }

        /**
         * Reads nothing, matching the empty writeToParcel; adding a field to DriverBean means
         * changing both methods together.
         */
        protected DriverBean(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DriverBean> CREATOR = new Creator<DriverBean>() {
            @Override
            public DriverBean createFromParcel(Parcel in) {
                return new DriverBean(in);
            }

            @Override
            public DriverBean[] newArray(int size) {
                return new DriverBean[size];
            }
        };
    }

    /**
     * Leaves every field null. With no setters, deserializers fill the fields afterwards through
     * reflection.
     */
    public Delivery() {
    }

    /**
     * Rebuilds the delivery by reading in exactly the order writeToParcel writes. Fields carry no
     * tags, so a mismatch shifts every later read; dropping the description read, for example,
     * would put the description text into destinationAddress.
     */
    protected Delivery(Parcel in) {
        // Each nested bean is read with its own class loader so the framework can resolve that
        // nested type.
        accepted = in.readParcelable(AcceptedBean.class.getClassLoader());
        arrived = in.readParcelable(ArrivedBean.class.getClassLoader());
        cancelled = in.readParcelable(CancelledBean.class.getClassLoader());
        client = in.readParcelable(ClientBean.class.getClassLoader());
        completed = in.readParcelable(CompletedBean.class.getClassLoader());
        description = in.readString();
        destinationAddress = in.readString();
        // Fresh lists are created before readList, so destinationCoords and originCoords are never
        // null once this constructor finishes.
        destinationCoords = new ArrayList<>();
        in.readList(destinationCoords, Double.class.getClassLoader());
        endDate = in.readString();
        fare = in.readParcelable(Delivery.DriverBean.FareBean.class.getClassLoader());
        finished = in.readParcelable(FinishedBean.class.getClassLoader());
        // image uses the string-list pair writeStringList and createStringArrayList rather than
        // readList.
        image = in.createStringArrayList();
        originAddress = in.readString();
        originCoords = new ArrayList<>();
        in.readList(originCoords, Double.class.getClassLoader());
        receiverName = in.readString();
        receiverPhone = in.readString();
        startDate = in.readString();
        started = in.readParcelable(StartedBean.class.getClassLoader());
        status = in.readString();
        title = in.readString();
        _id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor above: status beans, texts,
        // coordinates, fare, images, then the rest, ending with _id. A null bean is written as a
        // null marker and read back as null.
        dest.writeParcelable(accepted, flags);
        dest.writeParcelable(arrived, flags);
        dest.writeParcelable(cancelled, flags);
        dest.writeParcelable(client, flags);
        dest.writeParcelable(completed, flags);
        dest.writeString(description);
        dest.writeString(destinationAddress);
        // writeList stores each Double with a type tag, so readList can restore it as a Double.
        dest.writeList(destinationCoords);
        dest.writeString(endDate);
        dest.writeParcelable(fare, flags);
        dest.writeParcelable(finished, flags);
        dest.writeStringList(image);
        dest.writeString(originAddress);
        dest.writeList(originCoords);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(startDate);
        dest.writeParcelable(started, flags);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a Delivery from a Parcel through the protected constructor; newArray supplies typed
     * arrays when the framework unparcels several deliveries.
     */
    public static final Creator<Delivery> CREATOR = new Creator<Delivery>() {
        @Override
        public Delivery createFromParcel(Parcel in) {
            return new Delivery(in);
        }

        @Override
        public Delivery[] newArray(int size) {
            return new Delivery[size];
        }
    };
}
