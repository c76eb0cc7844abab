package driver.cab.com.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import backend.Json;
import driver.cab.com.DispatcherModule.ui.fragments.AdminSteps;
import driver.cab.com.R;
import driver.cab.com.TripSteps;
import driver.cab.com.ui.ChatActivity;
import driver.cab.com.ui.MainScreenActivity;
import driver.cab.com.utils.SharedPrefers;

import static driver.cab.com.TripSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The support hub of the driver's home: message dispatch (the alert chat), call dispatch. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @After
    public void removeAlerts() {
        new AlertsTest().removeAlerts();
    }

    private static View support(MainScreenActivity home) {
        home.findViewById(R.id.bt_support).performClick();
        until(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SupportFragment
                && home.findViewById(R.id.chat) != null);
        return home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
    }

    @Test
    public void driverAnswersDispatchFromTheMessenger() {
        MainScreenActivity home = AlertsTest.home();
        // a message from dispatch came in (GPSService sets the flag on the "newAlertReceiver" push)
        SharedPrefers.saveBoolean(home, "msg_dispatch", true);
        View hub = support(home);
        assertTrue(hub.findViewById(R.id.dispatch_alert).isShown());

        hub.findViewById(R.id.chat).performClick();
        ChatActivity chat = TripSteps.open(home, ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.list);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Broad Street is closed at 5th; take Grace Street.", ((TextView) AdminSteps.row(list, 1).findViewById(R.id.message)).getText().toString());
        assertFalse(SharedPrefers.getBoolean(home, "msg_dispatch", true));

        ((TextView) chat.findViewById(R.id.et_message)).setText("Five minutes out.");
        chat.findViewById(R.id.bt_send).performClick();
        until(() -> list.getAdapter().getItemCount() == 3);
        JsonObject sent = AdminSteps.stored("alerts", "message", "Five minutes out.");
        assertEquals(AlertsTest.MARIA, Json.str(sent, "receiver"));
        assertEquals(TripSteps.JAMES, Json.str(sent, "sender"));
    }

    /** The messenger sends text only, so it offers no attachment whose picture would be lost. */
    @Test
    public void theMessengerOffersNoAttachment() {
        MainScreenActivity home = AlertsTest.home();
        support(home).findViewById(R.id.chat).performClick();
        ChatActivity chat = TripSteps.open(home, ChatActivity.class);
        until(() -> chat.findViewById(R.id.attachment_btn) != null);
        assertFalse(chat.findViewById(R.id.attachment_btn).isShown());
    }

    @Test
    public void callingDispatchAsksForThePhonePermissionFirst() {
        MainScreenActivity home = AlertsTest.home();
        View hub = support(home);
        hub.findViewById(R.id.call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission prompt, no call
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        hub.findViewById(R.id.call).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+18045550100", call.getDataString());
    }

    @Test
    public void allowingThePhonePermissionPlacesTheCall() {
        MainScreenActivity home = AlertsTest.home();
        support(home).findViewById(R.id.call).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        // the person allows in the system's permission prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+18045550100", call.getDataString());
    }
}
