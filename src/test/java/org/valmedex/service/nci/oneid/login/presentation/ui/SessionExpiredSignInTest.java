package org.valmedex.service.nci.oneid.login.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The back end revokes the session of a user on the dashboard: when the dashboard comes back to the
 * foreground, the app tells the user that the session expired, its OK opens the login, and the
 * sign-in again takes the full path to the user's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionExpiredSignInTest {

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
    public void signingInAgainReachesTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        vehicle.put("vehicleNickName", "Dana's car");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        Intent first = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), first.getComponent().getClassName());
        ActivityController<VehicleActivityDefault> dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, first).setup();
        AppStart.settle(Duration.ofSeconds(1));
        server.revokeSession(user);
        // renamed meanwhile: only a cars fetch with the access token of a new session (v1/oauth2/access_token;
        // the revoked refresh token gives none) shows the new name
        vehicle.put("vehicleNickName", "Dana's new car");

        // the user leaves the app and comes back to the dashboard, whose garage call meets the revoked session
        dashboard.pause().stop();
        AppStart.settle(Duration.ofSeconds(1));
        dashboard.start().resume();
        tapSessionExpiredOk();
        Intent login = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());
        // a phone clears the task for the login
        dashboard.pause().stop().destroy();

        signInAgainTo(login, "Dana's new car");
    }

    /** Waits for the app's Session expired message, drops the screens started before it and taps its OK. */
    static void tapSessionExpiredOk() {
        Application app = RuntimeEnvironment.getApplication();
        String expired = app.getString(R.string.SESSION_EXPIRED_MESSAGE);
        assertTrue("no session expired message", AppStart.waitWhile(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof AlertDialog && dialog.isShowing()
                    && expired.contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText()));
        }, Duration.ofMillis(100)));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that the app started before the message (the dashboard's permission request)
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Signs in again at the login that the OK opened, which opens the sign-in page at once, up to the car's dashboard. */
    static void signInAgainTo(Intent login, String carName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<OneIdLoginActivity> shown = Robolectric.buildActivity(OneIdLoginActivity.class, login).setup();
        AppStart.settle(Duration.ofSeconds(1));
        Intent page = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (OneIdLoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                // a call that the logout sent after the OK found no user context and restarted the app at its
                // login (NCIApplication.getUserContext): on a phone that login clears the one shown and what it opened
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // the page that the login shown opened
                }
                shown.pause().stop().destroy();
                shown = Robolectric.buildActivity(OneIdLoginActivity.class, started).setup();
                AppStart.settle(Duration.ofSeconds(1));
                page = null;
            } else {
                page = started;
            }
        }
        if (page == null) {
            // the restarted login waits for its button
            shown.get().findViewById(R.id.spinnerToggleOne).performClick();
            page = AppStart.nextStarted(Duration.ZERO);
        }
        Intent next = AppStart.signInAt(shown, page);
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault car = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        Toolbar toolbar = car.findViewById(R.id.toolbar);
        AppStart.waitWhile(() -> !carName.contentEquals(toolbar.getTitle()), Duration.ofMillis(100));
        assertEquals(carName, toolbar.getTitle().toString());
    }
}
