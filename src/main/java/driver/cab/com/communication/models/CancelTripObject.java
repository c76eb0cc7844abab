/*
 * Holds a flat record: a success flag, a message, assignment and job ids, a status, an origin
 * address, a type, a title, an internal code, an alert flag and an optional nested priority
 * client. It travels between Android components as a Parcelable, and its only constructor reads
 * from a Parcel, so the Parcel constructor and writeToParcel must keep the same field order. The
 * nested PriorityClientBean follows the same pattern for a client's name, phone numbers and id.
 */
package driver.cab.com.communication.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelTripObject implements Parcelable {

    private boolean success;

    private String message;
    private String assignId;
    private String assignStatus;
    private PriorityClientBean priorityClient;
    private String jobOriginAddress;
    private String type;
    private String title;
    private String jobId;
    private String internalCode;

    //Info for if ShowAlert
    private boolean dontShowAlert = false;

    /**
     * Reads in writeToParcel's order, which differs from declaration order: the two flag bytes
     * come first, and jobId sits between assignId and assignStatus.
     */
    protected CancelTripObject(Parcel in) {
        // A nonzero byte reads as true, matching the 1 and 0 bytes written below.
        success = in.readByte() != 0;
        dontShowAlert = in.readByte()!=0;
        message = in.readString();
        assignId = in.readString();
        jobId = in.readString();
        assignStatus = in.readString();
        // Uses PriorityClientBean's class loader to locate its CREATOR, and yields null when null
        // was written.
        priorityClient = in.readParcelable(PriorityClientBean.class.getClassLoader());
        jobOriginAddress = in.readString();
        type = in.readString();
        title = in.readString();
        internalCode=in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it is the only path in this class that
     * creates one.
     */
    public static final Creator<CancelTripObject> CREATOR = new Creator<CancelTripObject>() {
        @Override
        public CancelTripObject createFromParcel(Parcel in) {
            return new CancelTripObject(in);
        }

        @Override
        public CancelTripObject[] newArray(int size) {
            return new CancelTripObject[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getAssignStatus() {
        return assignStatus;
    }

    public void setAssignStatus(String assignStatus) {
        this.assignStatus = assignStatus;
    }

    public PriorityClientBean getPriorityClient() {
        return priorityClient;
    }

    public void setPriorityClient(PriorityClientBean priorityClient) {
        this.priorityClient = priorityClient;
    }

    public String getJobOriginAddress() {
        return jobOriginAddress;
    }

    public void setJobOriginAddress(String jobOriginAddress) {
        this.jobOriginAddress = jobOriginAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getInternalCode() {
        // Returns the code followed by one space, so "A7" gives "A7 ". A null code gives "" with
        // no space, and an empty code gives a single space.
        if(internalCode!=null)
            return internalCode+" ";
        else
            return "";
    }

    public void setInternalCode(String internalCode) {
        this.internalCode = internalCode;
    }

    public boolean isDontShowAlert() {
        return dontShowAlert;
    }

    public void setDontShowAlert(boolean dontShowAlert) {
        this.dontShowAlert = dontShowAlert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (dontShowAlert ? 1 : 0));
        dest.writeString(message);
        dest.writeString(assignId);
        dest.writeString(jobId);
        dest.writeString(assignStatus);
        // The flags are passed on so the nested client is written under the same conditions, and a
        // null client is written as null.
        dest.writeParcelable(priorityClient, flags);
        dest.writeString(jobOriginAddress);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(internalCode);
    }

    /**
     * Nested Parcelable for client contact details; like the outer class, its only constructor
     * reads from a Parcel.
     */
    public static class PriorityClientBean implements Parcelable {

        private String displayName;
        private String contactNumber;
        private String cellPhone;
        private String clientId;

        /**
         * Reads the four strings in the order writeToParcel writes them: displayName,
         * contactNumber, cellPhone, then clientId.
         */
        protected PriorityClientBean(Parcel in) {
            displayName = in.readString();
            contactNumber = in.readString();
            cellPhone = in.readString();
            clientId=in.readString();
        }

        public static final Creator<PriorityClientBean> CREATOR = new Creator<PriorityClientBean>() {
            @Override
            public PriorityClientBean createFromParcel(Parcel in) {
                return new PriorityClientBean(in);
            }

            @Override
            public PriorityClientBean[] newArray(int size) {
                return new PriorityClientBean[size];
            }
        };

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(displayName);
            dest.writeString(contactNumber);
            dest.writeString(cellPhone);
            dest.writeString(clientId);
        }
    }
}
