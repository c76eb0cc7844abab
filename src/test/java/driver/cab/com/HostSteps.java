/*
 * Plays the screens outside the app's own flow in Robolectric. It builds and runs an activity the
 * app started for a result, feeds back a camera result, and works the map screen's place search.
 * Results are returned with receiveResult, so the host's result handling runs as on a device. Each
 * step consumes the host's next started-for-result intent, so calls must follow the order in which
 * the app started those screens.
 */
package driver.cab.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import driver.cab.com.communication.models.TargetLocation;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the host's screens for the app: run a screen started for a result, take a picture, pick a place. */
public final class HostSteps {

    private HostSteps() {
    }

    /** Runs the screen the app started for a result (use = what the user does there) and hands its result back. */
    public static void answer(Activity host, Consumer<Activity> use) {
        // Consumes the next intent the host started for a result.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Class<? extends Activity> screenClass;
        try {
            // A class name that cannot be loaded fails the test as an AssertionError rather than a
            // checked exception.
            screenClass = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        use.accept(screen);
        // Waits until the screen finishes, so its result code and data are final before they are
        // handed back.
        TestBackend.await(screen::isFinishing);
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Takes a picture with the camera through the image source dialog the screen shows (EasyImage stand-in). */
    public static void takePicture(Activity host) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepts either the androidx or the platform AlertDialog; any other dialog fails the
        // cast.
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // Position 0 is taken as the camera entry of the source list.
        items.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        // The camera answers RESULT_OK with an empty intent.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** Crops the picture on the crop screen the app started for a result. */
    public static void crop(Activity host) {
        // The crop screen is run through answer(), so its result goes back to the host.
        answer(host, crop -> shadowOf(crop).clickMenuItem(R.id.action_crop));
    }

    /** On the map screen: types words, taps the first suggestion (Places stand-in), taps Done. */
    public static void pickPlace(Activity map, String words) {
        AutoCompleteTextView address = map.findViewById(R.id.address);
        address.setText(words);
        // Suggestions arrive asynchronously through the adapter.
        TestBackend.await(() -> address.getAdapter().getCount() > 0);
        // a tap on the first suggestion: its text goes into the field, then the screen's listener runs
        Object first = address.getAdapter().getItem(0);
        // Passing false sets the text without filtering again, so the suggestion list is not
        // rebuilt.
        address.setText(((Filterable) address.getAdapter()).getFilter().convertResultToString(first), false);
        // The null view and parent suffice because only the position is passed on to the listener.
        address.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the place's details come from a background task; Done before them keeps a start point the screen had
        TestBackend.await(() -> {
            // Reads the screen's private target field; the place counts as picked once its address
            // matches the field's text.
            TargetLocation target = ReflectionHelpers.getField(map, "target");
            return target != null && address.getText().toString().equals(target.getAddress());
        });
        // Done is clicked again on every poll until the screen finishes, since a click before it
        // is ready may not close it.
        TestBackend.await(() -> {
            shadowOf(map).clickMenuItem(R.id.done);
            return map.isFinishing();
        });
    }
}
