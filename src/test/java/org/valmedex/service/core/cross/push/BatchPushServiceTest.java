/*
 * Builds a signed-in session against the local back end, then feeds a charge-failure push straight
 * into the service's work handler and follows the prompt it raises on the dashboard. The server is
 * started once for the class. The user, the vehicle and its activated services must exist before
 * sign-in so that the dashboard is the first screen. The test passes only if the tagged dialog
 * appears, its positive button starts an activity, and the first started intent that names a
 * component is the battery status screen.
 */
package org.valmedex.service.core.cross.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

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
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A push of the push SDK during a session, for the selected car: the screen in front asks whether
 * to open it, and yes opens the screen that its start context names (a charge failure: the
 * battery screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BatchPushServiceTest {

    /**
     * The push's vin extra carries this same value, so the push targets the car that the session
     * has selected.
     */
    private static final String VIN = "VIN00000000000030";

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
    public void sessionPushAsksThenOpensTheBatteryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("batch@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // Each of the three service identifiers is resolved with app.getString, so the server
        // holds the same text as the app's resources, and is marked activated on the vehicle.
        for (int service : new int[] {R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(service), "ACTIVATED");
        }
        server.signInAs(user);
        // signIn returns the intent of the first screen after sign-in. The next line checks that
        // this screen is the dashboard, which then hosts the dialog.
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        Intent push = new Intent();
        push.putExtra("ruleKey", "charge.failure");
        push.putExtra("vin", VIN);
        push.putExtra("notificationId", "9");
        push.putExtra("title", "Charging");
        push.putExtra("msg", "Charging could not start");
        // The handler is called directly on the test thread rather than through the job scheduler.
        Robolectric.buildService(BatchPushService.class).create().get().onHandleWork(push);
        // A one-element array lets the lambda below store the fragment it finds, because a lambda
        // cannot assign a local variable.
        DialogFragment[] dialog = new DialogFragment[1];
        // The condition stays true while no fragment with that tag is attached to the dashboard's
        // fragment manager, and 50 ms is passed as the wait step.
        AppStart.waitWhile(() -> (dialog[0] = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("NotificationInterceptorDialogTag")) == null,
                Duration.ofMillis(50));
        assertNotNull(dialog[0]);
        ((AlertDialog) dialog[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(Duration.ofMillis(200));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Started intents without a component are skipped until an explicit screen is reached. If
        // none is left, opened is null and the assertion below throws.
        while (opened != null && opened.getComponent() == null) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BatteryStatusActivity.class.getName(), opened.getComponent().getClassName());
    }
}
