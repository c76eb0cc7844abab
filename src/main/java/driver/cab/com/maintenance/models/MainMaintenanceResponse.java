package driver.cab.com.maintenance.models;

import java.util.List;

public class MainMaintenanceResponse {
    private List<MaintenancesBean> maintenances;
    private String message;
    private boolean success;

    public List<MaintenancesBean> getMaintenances() {
        return maintenances;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class MaintenancesBean {
        private String expenseCost;
        private String gasolineCost;
        private String selfCost;
        private String serviceCost;
        private String totalCost;
        private List<VehicleExpensesModel> vehicleExpenses;

        public String getExpenseCost() {
            return expenseCost;
        }

        public String getGasolineCost() {
            return gasolineCost;
        }

        public String getSelfCost() {
            return selfCost;
        }

        public String getServiceCost() {
            return serviceCost;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public List<VehicleExpensesModel> getVehicleExpenses() {
            return vehicleExpenses;
        }
    }
}
