package driver.cab.com.communication.response;

import java.util.List;

public class MedicalTypesResponse {
    private List<MedicalTypesBean> medicalTypes;
    private List<Integer> mins;

    public List<MedicalTypesBean> getMedicalTypes() {
        return medicalTypes;
    }

    public List<Integer> getMins() {
        return mins;
    }

    public static class MedicalTypesBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
