/*
 * Holds one inspection item as three strings: a title, a pass value and a correction date. The
 * getters for the pass value and the date turn null into "" when read and store that, so they
 * never return null; the title can still be null after the no-argument constructor.
 */
package driver.cab.com.vehicle_inspection.models;

public class VehicleInspectionObject {
    private String title;
    private String isPassed;
    private String dateOfCorrection;

    public VehicleInspectionObject() {
        isPassed = "";
        dateOfCorrection = "";
    }

    public VehicleInspectionObject(String title) {
        isPassed = "";
        dateOfCorrection = "";
        this.title = title;
    }

    /**
     * Stores the values exactly as given, nulls included; the getters handle the nulls later.
     */
    public VehicleInspectionObject(String title, String isPassed, String dateOfCorrection) {
        this.title = title;
        this.isPassed = isPassed;
        this.dateOfCorrection = dateOfCorrection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String isPassed() {
        if (isPassed == null) isPassed = "";
        return isPassed;
    }

    public void setPassed(String passed) {
        isPassed = passed;
    }

    public String getDateOfCorrection() {
        if (dateOfCorrection == null) dateOfCorrection = "";
        return dateOfCorrection;
    }

    public void setDateOfCorrection(String dateOfCorrection) {
        this.dateOfCorrection = dateOfCorrection;
    }
}
