/*
 * Holds the server's accident report as far as these screens use it: its id, which every update
 * step sends, and its witness list.
 */
package driver.cab.com.AccidentialReoprtingModule.models;

import java.util.List;

public class AccidentalReport {
    private List<Witness> witnessess;
    private String _id;

    public List<Witness> getWitnessess() {
        return witnessess;
    }

    public void setWitnessess(List<Witness> witnessess) {
        this.witnessess = witnessess;
    }

    public String get_id() {
        return _id;
    }
}
