package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.notification.list.NotificationListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.notification.model.Notification;

import standin.AppStart;
import standin.BackendServer;

/**
 * The history pages the back end's messages 20 at a time, newest first: a drag at the end of the
 * list asks for the next range (21 to 40) and appends it. The app starts once per process, so this
 * test has its own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationHistoryPagingTest {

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
    public void draggingToTheEndLoadsTheNextPage() throws Exception {
        String vin = "VIN00000000000002";
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "paging@example.invalid", vin);
        for (int i = 1; i <= 25; i++) {
            server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                    "Zone.Left", "Message " + i, String.format("2026-01-%02dT10:00:00.000000+0000", i));
        }
        NotificationHistoryActivityDefault screen = NotificationHistoryActivityDefaultTest.openHistory(server, user);

        // the first page holds the 20 newest
        RecyclerView list = NotificationHistoryActivityDefaultTest.awaitRows(screen, 21);
        assertEquals(21, list.getAdapter().getItemCount());

        // a drag at the end of the list asks for the next page, which is appended
        drag(list);
        list = NotificationHistoryActivityDefaultTest.awaitRows(screen, 26);
        assertEquals(26, list.getAdapter().getItemCount());
        List<Notification> shown = ((NotificationListAdapter) list.getAdapter()).getItems();
        assertEquals("Message 25", shown.get(0).getMessageDescription());
        assertEquals("Message 6", shown.get(19).getMessageDescription());
        assertEquals("Message 5", shown.get(20).getMessageDescription());
        assertEquals("Message 1", shown.get(24).getMessageDescription());
    }

    /** A finger dragging up over the list. */
    private static void drag(RecyclerView list) {
        AppStart.swipeUp(list, 500);
    }
}
