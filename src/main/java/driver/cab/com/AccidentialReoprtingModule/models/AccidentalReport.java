package driver.cab.com.AccidentialReoprtingModule.models;

import driver.cab.com.AccidentialReoprtingModule;
import java.util.List;

public class AccidentalReport {
    private List<AccidentialReoprtingModule.models.Witness> witnessess;
    private String _id;

    public AccidentalReport() {
    }

    public List<AccidentialReoprtingModule.models.Witness> getWitnessess() {
        return witnessess;
    }

    public void setWitnessess(List<AccidentialReoprtingModule.models.Witness> witnessess) {
        this.witnessess = witnessess;
    }

    public String get_id() {
        return _id;
    }
}
