package driver.cab.com.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import driver.cab.com.MyApplication;
import driver.cab.com.sockets.WebIO;
import driver.cab.com.utils.SharedPrefers;

/**
 * Base of the screens that talk to the server over the socket: opening one connects the socket
 * when it is neither connected nor connecting. Like CommonActivity it shows the stored language.
 */
public class AutoConnectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonActivity.applyLocale(this, new Locale(SharedPrefers.getString(this, "app_language", "en")));
        // Without a signed-in user there is no socket; WebIO builds it once a token exists.
        // connect() drops the socket's listeners, so it runs before this screen adds its own.
        WebIO webIO = WebIO.getInstance();
        if (webIO.getSocket() != null && !webIO.getSocket().isActive()) {
            webIO.connect();
        }
        super.onCreate(savedInstanceState);
        CommonActivity.showLabel(this);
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
