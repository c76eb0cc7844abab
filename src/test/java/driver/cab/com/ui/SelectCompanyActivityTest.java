/*
 * Checks that, with an empty company URL stored, start-up sends the app to the company picker.
 * Proceeding without a choice is refused with a toast. Picking a company stores the test backend's
 * address and starts MainActivity again. TestBackend.point supplies the address that the chosen
 * company must resolve to.
 */
package driver.cab.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import driver.cab.com.MainActivity;
import driver.cab.com.R;
import driver.cab.com.StartSteps;
import driver.cab.com.TestBackend;
import driver.cab.com.utils.SharedPrefers;

/** Picking the company before sign-in: the server asks for it while none is chosen. */
@RunWith(RobolectricTestRunner.class)
public class SelectCompanyActivityTest {

    @Test
    public void theChosenCompanysServerIsKeptAndSignInFollows() {
        Application app = RuntimeEnvironment.getApplication();
        String server = TestBackend.point(app);
        SharedPrefers.saveString(app, "pref_company_url", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Peeks at the next started activity without consuming it, so StartSteps.open can still
        // take that intent.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        SelectCompanyActivity pick = StartSteps.open(SelectCompanyActivity.class);
        // MainActivity finishes itself once it hands over to the picker.
        assertTrue(main.isFinishing());
        RecyclerView list = pick.findViewById(R.id.list);
        // The backend lists two companies, and the list fills only after its answer arrives.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(StartSteps.shown(pick).contains("Riverside Medical Transport"));

        pick.findViewById(R.id.proceed_btn).performClick();
        assertEquals("Please select company!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent, and null here shows that the refused tap
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The refused tap also trips the click guard, so without this pause the row and proceed
        // taps below could be ignored.
        StartSteps.settle(100);

        list.getChildAt(0).findViewById(R.id.company_layout).performClick();
        pick.findViewById(R.id.proceed_btn).performClick();
        // ButterKnife's click guard opens again once the main looper runs
        StartSteps.settle(100);
        // The stored URL must equal the address returned by TestBackend.point.
        assertEquals(server, SharedPrefers.getString(app, "pref_company_url", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
