/*
 * Gson model holding one dispatch notification or a list of them, depending on the call; there is
 * no success flag.
 */
package driver.cab.com.communication.response;

import driver.cab.com.communication.models.DispatchNoti;

import java.util.List;

public class DispatchNotificationResponse {
    private DispatchNoti notification;
    private List<DispatchNoti> notifications;

    public DispatchNoti getNotification() {
        return notification;
    }

    public List<DispatchNoti> getNotifications() {
        return notifications;
    }
}
