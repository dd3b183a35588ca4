/*
 * Adds a user whose car has three EV services activated, signs in and grants notification
 * permission. It then hands MyFirebaseMessagingService a RemoteMessage built from a Bundle of data
 * keys. The posted notification is read through the NotificationManager shadow, and the intent
 * saved in its content PendingIntent is used to launch OneIdLoginActivity. StartNextActivityUtils
 * then picks the next screen, and the test checks the first explicit activity started.
 */
package org.valmedex.service.nci.fcmpoc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;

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
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;

import app.ui.StartNextActivityUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A push for a rule of the signed-in user's car posts a notification; its tap opens the app at the
 * screen that the rule's start context names (a charge failure: the battery screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyFirebaseMessagingServiceTest {

    /**
     * The push's "vin" entry carries this same VIN, tying the message to the vehicle added for the
     * user.
     */
    private static final String VIN = "VIN00000000000028";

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
    public void chargeFailurePushOpensTheBatteryScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("push@example.invalid", "Dana", "Driver");
        user.created = true;
        java.util.Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // Each resource is resolved to its text, which is the service key the server records as
        // ACTIVATED.
        for (int service : new int[] {R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(service), "ACTIVATED");
        }
        server.signInAs(user);
        AppStart.signIn();
        // Granted before the message arrives, so posting the notification is permitted on platform
        // levels that check POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // Keys as a push delivers them: RemoteMessage builds its notification from the
        // gcm.notification entries, and the rest stay plain data.
        Bundle data = new Bundle();
        data.putString("ruleKey", "charge.failure");
        data.putString("vin", VIN);
        data.putString("notificationId", "7");
        data.putString("gcm.notification.title", "Charging");
        data.putString("gcm.notification.body", "Charging could not start");
        // setupService creates the service, and onMessageReceived is called directly in place of a
        // real delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification may appear later than the call returns, so the test polls every 50 ms
        // until one is posted.
        AppStart.waitWhile(() -> shadowOf(manager).getAllNotifications().isEmpty(), Duration.ofMillis(50));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one: a second post for the same push would fail here.
        assertEquals(1, posted.size());
        assertEquals("Charging could not start", shadowOf(posted.get(0)).getContentText());

        // the tap opens the launcher with the rule's start context, which hands it on to the battery screen
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(OneIdLoginActivity.class.getName(), tap.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check rather than passing.
        assertEquals(202005, tap.getIntExtra("startContextOfTheApplication", 0));
        OneIdLoginActivity launcher = Robolectric.buildActivity(OneIdLoginActivity.class, tap).setup().get();
        // Called on the launcher so that it goes on, using its intent's start context, to the next
        // screen.
        StartNextActivityUtils.startNextActivity(launcher);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Started intents without a component are skipped, so the first explicit screen started is
        // the one checked.
        while (opened != null && opened.getComponent() == null) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BatteryStatusActivity.class.getName(), opened.getComponent().getClassName());
    }
}
