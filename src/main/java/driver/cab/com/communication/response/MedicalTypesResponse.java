/*
 * Gson model of medical types and a list of minute values, with no success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.MedicalType;

import java.util.List;

public class MedicalTypesResponse {
    private List<MedicalType> medicalTypes;
    private List<Integer> mins;

    public List<MedicalType> getMedicalTypes() {
        return medicalTypes;
    }

    public List<Integer> getMins() {
        return mins;
    }
}
