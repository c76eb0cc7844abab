/*
 * Holds one vehicle inspection record: its id, its date, the list of inspected items and an
 * optional mechanic verification. The class has only getters, so its fields are filled from
 * outside.
 */
package driver.cab.com.vehicle_inspection.models;

import java.util.List;

public class VehicleInspectionMainObject {
    private String _id;
    private String inspectionDate;
    private List<VehicleInspectionObject> items;
    private MechanicVerificationBean mechanicVerification;

    public String get_id() {
        return _id;
    }

    public List<VehicleInspectionObject> getItems() {
        return items;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public MechanicVerificationBean getMechanicVerification() {
        return mechanicVerification;
    }

    public static class MechanicVerificationBean {
        /**
         * The pass result is kept as a String, not a boolean, so callers compare text rather than
         * test a flag.
         */
        private String isPassedInspection;
        private String name;

        public String getIsPassedInspection() {
            return isPassedInspection;
        }

        public String getName() {
            return name;
        }
    }
}
