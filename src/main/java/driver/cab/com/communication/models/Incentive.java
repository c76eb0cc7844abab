/*
 * Groups a list of IncentiveAssign entries with one Buck object and a message string. It only
 * stores and returns them, so each field stays null until its setter runs.
 */
package driver.cab.com.communication.models;

import java.util.List;

public class Incentive {
    private List<IncentiveAssign> assigns;
    private Buck buck;
    private String message;

    public List<IncentiveAssign> getAssigns() {
        return assigns;
    }

    public void setAssigns(List<IncentiveAssign> assigns) {
        this.assigns = assigns;
    }

    public Buck getBuck() {
        return buck;
    }

    public void setBuck(Buck buck) {
        this.buck = buck;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
