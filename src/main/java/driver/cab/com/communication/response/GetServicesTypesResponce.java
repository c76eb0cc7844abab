package driver.cab.com.communication.response;

import java.util.List;

public class GetServicesTypesResponce {
    private List<MaintenancesBean> maintenances;
    private String message;

    public List<MaintenancesBean> getMaintenances() {
        return maintenances;
    }

    public String getMessage() {
        return message;
    }

    public static class MaintenancesBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
