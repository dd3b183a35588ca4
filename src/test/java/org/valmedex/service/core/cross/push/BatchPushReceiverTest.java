package org.valmedex.service.core.cross.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.batch.android.Batch;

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

import standin.AppStart;
import standin.BackendServer;

/**
 * A push that the push SDK delivers while no one is signed in reaches the app's receiver, which
 * hands it to the push service's job; the job shows it as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BatchPushReceiverTest {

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
    public void pushOfTheSdkIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // the user allowed the app's notifications
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent push = new Intent();
        push.putExtra("ruleKey", "charge.failure");
        push.putExtra("vin", "VIN00000000000031");
        push.putExtra("notificationId", "9");
        push.putExtra("title", "Charging");
        push.putExtra("msg", "Charging could not start");
        Batch.Push.deliverPush(app, push);
        AppStart.settle(Duration.ZERO);

        // the receiver enqueued the push service's job; the system runs it with the delivered push
        assertEquals(BatchPushService.class.getName(), app.getSystemService(JobScheduler.class).getPendingJob(2345).getService().getClassName());
        List<Intent> delivered = shadowOf(app).getBroadcastIntents();
        Robolectric.buildService(BatchPushService.class).create().get().onHandleWork(delivered.get(delivered.size() - 1));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Charging could not start", shadowOf(shown.get(0)).getContentText().toString());
    }
}
