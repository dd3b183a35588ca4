package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.notification.list.NotificationListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.notification.model.Notification;

import standin.AppStart;
import standin.BackendServer;

/**
 * With the history open, tapping the notifications tab again brings it to the front with a new
 * intent, which reloads the list from the back end: the messages that arrived since come first,
 * the changed ones show their new state, and none is listed twice. The app starts once per
 * process, so this test has its own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationHistoryRefreshTest {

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
    public void tappingTheTabAgainReloadsTheList() throws Exception {
        String vin = "VIN00000000000004";
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "refresh@example.invalid", vin);
        Map<String, Object> first = server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                "Zone.Left", "First", "2026-01-01T10:00:00.000000+0000");
        server.signInAs(user);
        AppStart.signIn();
        ActivityController<NotificationHistoryActivityDefault> history = Robolectric.buildActivity(
                NotificationHistoryActivityDefault.class, NotificationHistoryActivityDefaultTest.tapNotificationsTab()).setup();
        RecyclerView list = NotificationHistoryActivityDefaultTest.awaitRows(history.get(), 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // a new message arrives and the first one is read on another device
        server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                "Zone.Left", "Second", "2026-01-02T10:00:00.000000+0000");
        first.put("status", "READ");
        Intent again = NotificationHistoryActivityDefaultTest.tapNotificationsTab();
        history.newIntent(again);

        list = NotificationHistoryActivityDefaultTest.awaitRows(history.get(), 3);
        AppStart.settle(java.time.Duration.ofMillis(200));
        List<Notification> shown = ((NotificationListAdapter) list.getAdapter()).getItems();
        assertEquals(2, shown.size());
        assertEquals("Second", shown.get(0).getMessageDescription());
        assertEquals("First", shown.get(1).getMessageDescription());
        assertEquals("READ", shown.get(1).getStatus());
    }
}
