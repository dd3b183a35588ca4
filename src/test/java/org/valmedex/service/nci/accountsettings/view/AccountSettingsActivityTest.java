/*
 * Takes a signed-in user from the dashboard's profile tab to the logout confirmation and checks
 * the session's end on both sides. On the server the user is no longer signed in, and in the app
 * no login object can be built any more. The car's map gets an ivi entry before the sign-in, so
 * the dashboard loads a car that has one. Each screen is built from the intent the previous one
 * recorded, and the paused looper is settled between the steps so that queued work runs.
 */
package org.valmedex.service.nci.accountsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import login2.OneIdLoginFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * Signing out: the logout item of the account settings that the dashboard's profile tab opens,
 * and its confirmation, revoke the user's tokens at the back end, clear the session and lead back
 * to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsActivityTest {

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
    public void logoutRevokesTheTokensAndOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The ivi entry goes into the same map that addVehicle returned, and it is in place before
        // signInAs and signIn run.
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        server.signInAs(user);
        Intent next = AppStart.signIn();

        // the dashboard's profile tab opens the account settings
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Three seconds of settling runs the dashboard's posted and delayed tasks up to that point
        // before the tab is pressed.
        AppStart.settle(Duration.ofSeconds(3));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        AppStart.settle(Duration.ZERO);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each started
        // screen is read only once.
        Intent settingsIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, settingsIntent).setup().get();
        assertEquals(settings.getString(R.string.tab_profile), String.valueOf(settings.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));

        // the list ends with the logout item, whose dialog confirms it
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        Drawn.assertApart(settings.findViewById(R.id.toolbar), list.getChildAt(0), settings.findViewById(R.id.nav_view));
        // Measuring and laying out the list with a 100000-pixel height binds every row, so the
        // last adapter position has a view holder; rows left unbound would give a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        // getItemCount() - 1 picks the last row, which has to be logout; an empty adapter would
        // give position -1 and a null holder.
        RecyclerView.ViewHolder logout = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        logout.itemView.performClick();
        AppStart.settle(Duration.ZERO);
        // The tag must equal the one the activity shows the logout dialog under; findFragmentByTag
        // returns null for any other tag.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Dialog_logout");
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = null;
        // nextStarted allows up to 100 ms for the logout's calls to start the login screen; a null
        // result is reported by the message below.
        login = AppStart.nextStarted(Duration.ofMillis(100));
        assertNotNull("no screen was started after the logout", login);
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());
        // The revocation is checked on the server, independently of the screen that opened.
        assertFalse(server.isSignedIn(user));
        // A null result is the app-side half of the check: the app no longer holds a login it
        // could build from.
        assertNull(OneIdLoginFactory.createKmrLogin());
    }
}
