package org.valmedex.service.nci.oneid.login.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The back end revoked a signed-in user's session while the app was closed: the next start's
 * token refresh fails, the app tells the user that the session expired, its OK opens the login in
 * a cleared task, and the sign-in again takes the full path to the user's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SessionExpiredRestartTest {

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
    public void restartSigningInAgainReachesTheCar() throws Exception {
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
        SessionExpiredSignInTest.tapSessionExpiredOk();
        // the OK opens the login in a cleared task: the start's screen stops at once, and what it
        // opened before is gone
        ShadowLooper.idleMainLooper();
        start.pause().stop().destroy();
        AppStart.settle(Duration.ofMillis(200));
        Intent login = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                login = started;
            }
        }
        assertEquals(OneIdLoginActivity.class.getName(), login.getComponent().getClassName());

        SessionExpiredSignInTest.signInAgainTo(login, "Dana's car");
    }
}
