/*
 * Wraps one AssignedJobNotificationResponse so it can be handed around as a single object. The
 * constructor stores the response, and the setter can replace it later.
 */
package driver.cab.com.event;

import driver.cab.com.communication.response.AssignedJobNotificationResponse;

public class RefreshAssistTrip {

    private AssignedJobNotificationResponse notiResponse;

    public RefreshAssistTrip(AssignedJobNotificationResponse notiResponse) {
        this.notiResponse = notiResponse;
    }

    public AssignedJobNotificationResponse getNotiResponse() {
        return notiResponse;
    }

    public void setNotiResponse(AssignedJobNotificationResponse notiResponse) {
        this.notiResponse = notiResponse;
    }
}
