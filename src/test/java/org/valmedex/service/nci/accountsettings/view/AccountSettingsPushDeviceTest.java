/*
 * Registers a push token for one installation id, checks that the back end lists exactly that
 * device, then signs out from the account settings. After the logout the user's device list must
 * be empty and the user signed out. Unlike the dashboard route, the settings open straight from
 * the app's Henson intent. The token registration has to finish before the settings open, so the
 * test waits until the bridge holds a token.
 */
package org.valmedex.service.nci.accountsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;

import app.firebase.FcmTokenUpdater;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * Signing out of a phone that registered its push token: the sign-out removes the device from the
 * user's push devices at the back end before it revokes the tokens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsPushDeviceTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void logoutRemovesThePushDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // The returned intent goes unused; only the signed-in session that the token registration
        // needs is wanted here.
        AppStart.signIn();
        // the installation id that the sign-in keeps on a phone, and the push token that the
        // app registers for it
        NCIApplication.getInstance2().getBridge().setFcmIdentifier("device-1");
        // The identifier set just above must be in place first, because the server records the
        // device under it, as the expected device-1 → push-token-1 map shows.
        new FcmTokenUpdater().sendTokenToServer("push-token-1");
        // The token reaches the bridge only after the registration completes, so the server's list
        // is read only once the stored token is no longer empty.
        AppStart.waitWhile(() -> NCIApplication.getInstance2().getBridge().getFcmToken().isEmpty(), Duration.ofMillis(50));
        // singletonMap also proves there is exactly one device, with no duplicate entry.
        assertEquals(Collections.singletonMap("device-1", "push-token-1"), server.account().devices(user));

        // the app's intent for the account settings, which its profile tab opens
        Intent settingsIntent = Henson.with(app).gotoSettingsActivity().build();
        // The session from the sign-in above is still active, so the settings open directly,
        // without the dashboard.
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, settingsIntent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        // the list ends with the logout item, whose dialog confirms it
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // The tall layout binds every row, so the last position gets a holder even when it lies
        // far down the list.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        // The last adapter position is the logout row, as in the dashboard route.
        RecyclerView.ViewHolder logout = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        logout.itemView.performClick();
        AppStart.settle(Duration.ZERO);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Dialog_logout");
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Up to 100 ms for the removal, the revocation and the start of the login screen.
        Intent login = AppStart.nextStarted(Duration.ofMillis(100));
        assertNotNull("no screen was started after the logout", login);
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());
        // An empty map means the device entry itself was removed, not just its token.
        assertTrue(server.account().devices(user).isEmpty());
        assertFalse(server.isSignedIn(user));
    }
}
