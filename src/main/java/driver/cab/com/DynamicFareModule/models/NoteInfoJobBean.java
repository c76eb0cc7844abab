package driver.cab.com.DynamicFareModule.models;

public class NoteInfoJobBean {
    private String billerNote;
    private String companyNote;
    private String dispatchNoteTwo;
    private String driverNote;
    private String note;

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
}
