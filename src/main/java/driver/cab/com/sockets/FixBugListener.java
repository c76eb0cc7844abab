package driver.cab.com.sockets;

import io.socket.emitter.Emitter;

/**
 * Socket listener that hands the event's first argument (the server's JSON) on as a String.
 * It runs on the socket's thread; callers post to their own handler for view work.
 */
public abstract class FixBugListener implements Emitter.Listener {

    @Override
    public void call(Object... args) {
        call(args.length > 0 && args[0] != null ? args[0].toString() : null);
    }

    public abstract void call(String json);
}
