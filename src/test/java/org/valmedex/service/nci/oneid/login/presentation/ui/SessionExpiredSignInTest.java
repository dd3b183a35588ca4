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
 * The back end revoked a signed-in user's session: the next start tells the user that the session
 * expired, its OK opens the login, and the sign-in again takes the full path to the user's car.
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
        assertEquals(VehicleActivityDefault.class.getName(), AppStart.signIn().getComponent().getClassName());
        server.revokeSession(user);

        ActivityController<OneIdLoginActivity> start = AppStart.launch();
        String expired = app.getString(R.string.SESSION_EXPIRED_MESSAGE);
        assertTrue("no session expired message", AppStart.waitWhile(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof AlertDialog && dialog.isShowing()
                    && expired.contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText()));
        }, Duration.ofMillis(100)));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's screens before the message
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());
        // a phone clears the task for the login
        start.pause().stop().destroy();

        // the login opens the sign-in page at once
        Intent next = AppStart.signInAt(Robolectric.buildActivity(OneIdLoginActivity.class, login).setup());
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        AppStart.waitWhile(() -> !"Dana's car".contentEquals(toolbar.getTitle()), Duration.ofMillis(100));
        assertEquals("Dana's car", toolbar.getTitle().toString());
    }
}
