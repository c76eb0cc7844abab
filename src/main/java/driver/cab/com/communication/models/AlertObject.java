package driver.cab.com.communication.models;

public class AlertObject {
    private String section;
    private String subsection;

    public String getSection() {
        return section;
    }

    public String getSubsection() {
        return subsection;
    }
}
