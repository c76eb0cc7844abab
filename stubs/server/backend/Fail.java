package backend;

/**
 * Thrown by a handler to answer with an HTTP status other than 200. The body is
 * {"success":false,"message":message}. On a socket event it is sent back on the same event.
 */
public class Fail extends RuntimeException {

    public final int status;

    public Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
