package driver.cab.com.vehicle_inspection.models;

public class VehicleInspectionMainObject {
    private String inspectionDate;
    private MechanicVerificationBean mechanicVerification;

    public String getInspectionDate() {
        return inspectionDate;
    }

    public MechanicVerificationBean getMechanicVerification() {
        return mechanicVerification;
    }

    public static class MechanicVerificationBean {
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
