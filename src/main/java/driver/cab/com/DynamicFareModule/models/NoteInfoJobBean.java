/*
 * Holds five free-text notes for a job, each a nullable string with a getter and a setter, and
 * carries them through a Parcel in a fixed order.
 */
package driver.cab.com.DynamicFareModule.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteInfoJobBean implements Parcelable {
    private String billerNote;
    private String companyNote;
    private String dispatchNoteTwo;
    private String driverNote;
    private String note;

    /**
     * Every note starts as null until it is set or read from a parcel.
     */
    public NoteInfoJobBean() {
    }

    public String getBillerNote() {
        return billerNote;
    }

    public void setBillerNote(String billerNote) {
        this.billerNote = billerNote;
    }

    public String getCompanyNote() {
        return companyNote;
    }

    public void setCompanyNote(String companyNote) {
        this.companyNote = companyNote;
    }

    public String getDispatchNoteTwo() {
        return dispatchNoteTwo;
    }

    public void setDispatchNoteTwo(String dispatchNoteTwo) {
        this.dispatchNoteTwo = dispatchNoteTwo;
    }

    public String getDriverNote() {
        return driverNote;
    }

    public void setDriverNote(String driverNote) {
        this.driverNote = driverNote;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them. All five are strings, so a
     * mismatch would not throw; it would put one note into another field, for example a driver
     * note into dispatchNoteTwo. A null written by writeString reads back as null, so callers of
     * the getters must handle null.
     */
    protected NoteInfoJobBean(Parcel in) {
        billerNote = in.readString();
        companyNote = in.readString();
        dispatchNoteTwo = in.readString();
        driverNote = in.readString();
        note = in.readString();
    }

    /**
     * The order here must stay identical to the Parcel constructor's order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billerNote);
        dest.writeString(companyNote);
        dest.writeString(dispatchNoteTwo);
        dest.writeString(driverNote);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoteInfoJobBean> CREATOR = new Creator<NoteInfoJobBean>() {
        @Override
        public NoteInfoJobBean createFromParcel(Parcel in) {
            return new NoteInfoJobBean(in);
        }

        @Override
        public NoteInfoJobBean[] newArray(int size) {
            return new NoteInfoJobBean[size];
        }
    };
}
