package driver.cab.com.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import driver.cab.com.DynamicFareModule.ui.FareSteps;
import driver.cab.com.JobSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.DriverOnWayActivity;
import driver.cab.com.utils.ActivityUtils;

import static driver.cab.com.DynamicFareModule.ui.FareSteps.await;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.tap;
import static driver.cab.com.DynamicFareModule.ui.FareSteps.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cancel reasons of a trip on the way: keeping the trip, a reason of the driver's own words, a listed reason. */
@RunWith(RobolectricTestRunner.class)
public class CancelReasonTest {

    @After
    public void forget() {
        FareSteps.forget();
    }

    /** The dialog showing in screen that is of type, once it shows. */
    private static DialogFragment shown(DriverOnWayActivity screen, Class<?> type) {
        DialogFragment[] found = new DialogFragment[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void keepingTheTripChangesNothingAnOwnReasonMustBeWritten() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-3701", "normal", "onway");
        ActivityUtils.startDriverOnWayScreen(FareSteps.from(), id, "normal");
        DriverOnWayActivity screen = FareSteps.open(DriverOnWayActivity.class);
        await(() -> screen.findViewById(R.id.button_layout).isShown());

        tap(screen.findViewById(R.id.cancel_job_btn));
        tap(shown(screen, CancelResionDialog.class).getDialog().findViewById(R.id.reason6));
        assertEquals("onway", trip(id).get("status").getAsString());

        tap(screen.findViewById(R.id.cancel_job_btn));
        tap(TripSteps.row(shown(screen, CancelResionDialog.class).getDialog().findViewById(R.id.recyclerView), "Other Reason"));
        DialogFragment own = shown(screen, CancelOtherResionDialog.class);
        tap(own.getDialog().findViewById(R.id.support_submit));
        EditText words = own.getDialog().findViewById(R.id.support_message);
        assertNotNull(words.getError());
        words.setText("Flat tyre on the way");
        tap(own.getDialog().findViewById(R.id.support_submit));
        await(() -> "cancelled".equals(trip(id).get("status").getAsString()));
        assertEquals("Flat tyre on the way", trip(id).get("changeReason").getAsString());
        // the trip is over: home
        await(screen::isFinishing);
    }

    @Test
    public void theReasonTappedInTheListIsTheOneSent() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-3702", "normal", "onway");
        ActivityUtils.startDriverOnWayScreen(FareSteps.from(), id, "normal");
        DriverOnWayActivity screen = FareSteps.open(DriverOnWayActivity.class);
        await(() -> screen.findViewById(R.id.button_layout).isShown());

        tap(screen.findViewById(R.id.cancel_job_btn));
        Dialog reasons = shown(screen, CancelResionDialog.class).getDialog();
        tap(TripSteps.row(reasons.findViewById(R.id.recyclerView), "Dry Run - Patient Not Ready"));
        tap(reasons.findViewById(R.id.submitBtn));
        // "Yes, Cancel" in the confirmation
        tap(JobSteps.dialog().findViewById(R.id.ok_btn));
        await(() -> "cancelled".equals(trip(id).get("status").getAsString()));
        assertEquals("Dry Run - Patient Not Ready", trip(id).get("changeReason").getAsString());
    }

    @Test
    public void theReasonsCloseWhenTheScreenIsRecreated() {
        FareSteps.driver();
        String id = FareSteps.newJob("P-3703", "normal", "onway");
        ActivityUtils.startDriverOnWayScreen(FareSteps.from(), id, "normal");
        ActivityController<DriverOnWayActivity> screen = Robolectric.buildActivity(DriverOnWayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> screen.get().findViewById(R.id.button_layout).isShown());
        tap(screen.get().findViewById(R.id.cancel_job_btn));
        tap(TripSteps.row(shown(screen.get(), CancelResionDialog.class).getDialog().findViewById(R.id.recyclerView), "Other Reason"));
        shown(screen.get(), CancelOtherResionDialog.class);
        // the phone turns: the reasons' listeners are the screen and the dialog before, so both close
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CancelResionDialog || f instanceof CancelOtherResionDialog));
    }
}
