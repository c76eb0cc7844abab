/*
 * Holds a medical procedure type with its length, server id, status and a selected flag. It uses
 * plain fields only and is neither Parcelable nor Serializable, so it cannot go into an intent
 * extra as it is.
 */
package driver.cab.com.communication.models;

public class MedicalType {
    private int procedureTime;
    private String _id;
    private boolean selected;
    /**
     * createdAt and updatedAt have setters but no getters, so nothing in this class reads them
     * back.
     */
    private String createdAt;
    private String name;
    private String status;
    private String updatedAt;

    public MedicalType() {
    }

    /**
     * A procedure-time choice: its label and its length in minutes.
     */
    public MedicalType(String name, int procedureTime) {
        // Leaves _id, status, createdAt and updatedAt null and selected false; for example, new
        // MedicalType(name, 30) gives getProcedureTime() 30 and isSelected() false.
        this.name = name;
        this.procedureTime = procedureTime;
    }

    public int getProcedureTime() {
        return procedureTime;
    }

    public void setProcedureTime(int procedureTime) {
        this.procedureTime = procedureTime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
