/*
 * Loads a history of 25 messages and lets the list show its first page. It then adds a newer
 * message before scrolling for the next page, and an adapter observer checks that exactly one
 * insertion is reported. The newer message makes the next page overlap rows already shown, so a
 * duplicate row, or a reported insertion that includes one, fails the test.
 */
package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.AppStart;
import standin.BackendServer;

/**
 * A next page of the history tells the list which rows it inserts at the end: only the messages
 * it adds, not one that is shown already.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationPageInsertedTest {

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
    public void theNextPageIsReportedAsInsertedRows() throws Exception {
        String vin = "VIN00000000000002";
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "pages@example.invalid", vin);
        // Days 01 to 25 give each message a later timestamp than the one before, so Message 25 is
        // the newest.
        for (int i = 1; i <= 25; i++) {
            server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                    "Zone.Left", "Message " + i, String.format("2026-01-%02dT10:00:00.000000+0000", i));
        }
        NotificationHistoryActivityDefault screen = NotificationHistoryActivityDefaultTest.openHistory(server, user);
        // 21 rows: the 20 messages of the first page, Message 25 down to Message 6, and one
        // further row.
        RecyclerView list = NotificationHistoryActivityDefaultTest.awaitRows(screen, 21);
        List<String> inserted = new ArrayList<>();
        // Registered only after the first page is shown, so it records the next page's insertion
        // alone.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // a newer message shifts the next range by one, so it starts with "Message 6", shown already
        server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                "Zone.Left", "Message 26", "2026-01-26T10:00:00.000000+0000");
        AppStart.swipeUp(list, 500);
        NotificationHistoryActivityDefaultTest.awaitRows(screen, 26);

        assertEquals(26, list.getAdapter().getItemCount());
        // With Message 26 added, the next range holds Message 6 down to Message 1. Message 6 is
        // dropped, and the other five go in at position 20, after the first page's 20 rows.
        assertEquals("[20+5]", inserted.toString());
    }
}
