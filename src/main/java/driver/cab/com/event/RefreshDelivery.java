/*
 * Pairs a delivery id with a message text. Both are set once by the constructor and read through
 * getters.
 */
package driver.cab.com.event;

/**
 * Event telling that the server changed a delivery, with its message.
 */
public class RefreshDelivery {

    private String id;
    private String msg;

    public RefreshDelivery(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
