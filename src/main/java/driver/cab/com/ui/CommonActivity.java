/*
 * Keeps screens in the app's chosen language rather than the system's. Before the base onCreate it
 * sets the default Locale and the resources' configuration from the stored code, then retitles the
 * screen from its manifest label in that language. AutoConnectActivity reuses applyLocale and
 * showLabel for the same steps.
 */
package driver.cab.com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import driver.cab.com.MyApplication;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

/**
 * Base of the screens without the shared toolbar. It shows them in the language stored under
 * "app_language" and switches that language on request.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so that everything inflated from then on uses the stored
        // language.
        applyLocale(this, new Locale(SharedPrefers.getString(this, Application_Constants.APP_LANGUAGE, "en")));
        super.onCreate(savedInstanceState);
        showLabel(this);
    }

    /**
     * Shows this screen again in the given language. The caller stores the language code.
     */
    public void setLanguage(Locale locale) {
        applyLocale(this, locale);
        MyApplication.isLocaleChanged = true;
        recreate();
    }

    static void applyLocale(Context context, Locale locale) {
        // Also changes the process-wide default, which number and date formatting follow.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Changes the shared resources in place; screens already drawn keep their text, which is
        // why setLanguage recreates the screen.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Titles the screen with its label in the shown language (the system read the label in its own).
     */
    static void showLabel(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // An activity with its own label resource uses it; one with neither a resource nor a
            // literal label falls back to the application's label; a literal label yields 0, so
            // the title is left as the system set it.
            int label = info.labelRes != 0 || info.nonLocalizedLabel != null ? info.labelRes : info.applicationInfo.labelRes;
            if (label != 0) activity.setTitle(label);
        } catch (PackageManager.NameNotFoundException e) {
            // Only thrown when the component cannot be found; the title then stays unchanged.
            e.printStackTrace();
        }
    }
}
