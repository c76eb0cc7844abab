/*
 * Holds a screen's fragments back from resuming until a socket connection that the screen starts
 * has either connected or failed. onCreate applies the stored language. When WebIO has a socket
 * that is not active, onCreate connects it and listens once for both the connect and the
 * connect-error event. While that attempt is pending, onResumeFragments only records that the
 * fragments wait. connectionSettled then clears the state, drops both listeners and resumes the
 * fragments if the screen is still resumed.
 */
package driver.cab.com.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import driver.cab.com.MyApplication;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Base of the screens that talk to the server over the socket: opening one connects the socket
 * when it is neither connected nor connecting. Like CommonActivity it shows the stored language.
 */
public class AutoConnectActivity extends AppCompatActivity {

    /** Set while the connection this screen opened is being made. */
    private boolean connecting;
    /** Set while the screen is resumed and its fragments wait for that connection. */
    private boolean fragmentsWaiting;
    /**
     * Socket events arrive off the main thread, so the listener posts to the UI thread, where both
     * flags are read and written; one instance is kept so the same object can be removed later.
     */
    private final Emitter.Listener connectionSettled = args -> runOnUiThread(this::connectionSettled);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that views and fragments restored there resolve strings in
        // the stored language; "en" is used when none is stored.
        CommonActivity.applyLocale(this, new Locale(SharedPrefers.getString(this, Application_Constants.APP_LANGUAGE, "en")));
        // Without a signed-in user there is no socket; WebIO builds it once a token exists.
        // connect() drops the socket's listeners, so it runs before this screen adds its own.
        WebIO webIO = WebIO.getInstance();
        if (webIO.getSocket() != null && !webIO.getSocket().isActive()) {
            webIO.connect();
            // The fragments ask the server as they resume and WebIO sends nothing before the
            // socket has connected: they resume once the connection is made or has failed.
            connecting = true;
            webIO.getSocket().once(Socket.EVENT_CONNECT, connectionSettled);
            webIO.getSocket().once(Socket.EVENT_CONNECT_ERROR, connectionSettled);
        }
        super.onCreate(savedInstanceState);
        CommonActivity.showLabel(this);
    }

    @Override
    protected void onResumeFragments() {
        if (connecting) {
            fragmentsWaiting = true;
        } else {
            super.onResumeFragments();
        }
    }

    @Override
    protected void onPause() {
        // A screen paused before the attempt settles must not get its fragments resumed by
        // connectionSettled; its next resume waits again while connecting is set.
        fragmentsWaiting = false;
        super.onPause();
    }

    private void connectionSettled() {
        // Either listener may fire, and possibly both; only the first call does the work.
        if (!connecting) return;
        connecting = false;
        // Removes whichever of the two once-listeners has not fired.
        WebIO.getInstance().remove(Socket.EVENT_CONNECT, connectionSettled);
        WebIO.getInstance().remove(Socket.EVENT_CONNECT_ERROR, connectionSettled);
        if (fragmentsWaiting) {
            fragmentsWaiting = false;
            super.onResumeFragments();
        }
    }

    /**
     * Shows this screen again in the given language. The caller stores the language code.
     */
    public void setLanguage(Locale locale) {
        CommonActivity.applyLocale(this, locale);
        MyApplication.isLocaleChanged = true;
        recreate();
    }
}
