package org.valmedex.service.nci.notificationsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The vehicle status reminder, opened as its row of the notification settings opens it: each
 * reminder's switch stands beside its name under the bar, and the lock reminder turned off and
 * saved is kept off at the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemindMeAlertsActivityTest {

    private static final String VIN = "VIN00000000000001";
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
    public void theLockReminderIsTurnedOffAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, VIN, "Hatchback"), app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        // the reminder row of the notification settings opens the screen for its car (the row is
        // listed for the default region's build only, which this build is not)
        Intent open = new Intent(app, RemindMeAlertsActivity.class).putExtra("SELECTED_VIN", VIN);
        RemindMeAlertsActivity reminders = Robolectric.buildActivity(RemindMeAlertsActivity.class, open).setup().get();
        CompoundButton lock = reminders.findViewById(R.id.ocrSwitchOne);
        assertTrue("the reminders did not load", AppStart.waitWhile(() -> !lock.isChecked(), Duration.ofMillis(50)));
        TextView lockName = reminders.findViewById(R.id.ocrLabel1);
        TextView doorName = reminders.findViewById(R.id.ocrLabel2);
        assertEquals(app.getString(R.string.securityLockTitle), lockName.getText().toString());
        assertEquals(app.getString(R.string.securityDoorTitle), doorName.getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(reminders.findViewById(R.id.toolbar), lockName, lock, doorName, reminders.findViewById(R.id.ocrSwitchTwo));

        lock.performClick();
        reminders.findViewById(R.id.saveButton).performClick();
        assertTrue("the change did not reach the back end",
                AppStart.waitWhile(() -> !Integer.valueOf(1).equals(server.settings().reminder(VIN, "lock")), Duration.ofMillis(50)));
        assertEquals(Integer.valueOf(0), server.settings().reminder(VIN, "door"));
    }
}
