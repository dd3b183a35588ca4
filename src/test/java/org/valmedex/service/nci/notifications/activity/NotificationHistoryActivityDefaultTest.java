package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.battery.view.activity.BatteryStatusActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * From the dashboard's notifications tab, the history lists the messages that the back end holds
 * for the user's vehicle, and opening one marks it read on the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationHistoryActivityDefaultTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    /** Signs the user in from the start and opens the history as the dashboard's notifications tab does. */
    static NotificationHistoryActivityDefault openHistory(BackendServer server, BackendServer.User user) throws Exception {
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationHistoryActivityDefault.class, tapNotificationsTab()).setup().get();
    }

    /**
     * The intent of the dashboard's notifications tab (BottomNavigationAddon) starts the router;
     * returns the intent of the screen that it opens, which must be the history.
     */
    static Intent tapNotificationsTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent router = new Intent(app, NotificationActivity.class);
        router.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Robolectric.buildActivity(NotificationActivity.class, router).setup();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHistoryActivityDefault.class.getName(), history.getComponent().getClassName());
        return history;
    }

    /** A user whose vehicle has the given services active (string ids of their UIDs). */
    static BackendServer.User addUserWithVehicle(BackendServer server, String email, String vin, int... services) {
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Hatchback");
        server.setService(vehicle, RuntimeEnvironment.getApplication().getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        for (int service : services) {
            server.setService(vehicle, RuntimeEnvironment.getApplication().getString(service), "ACTIVATED");
        }
        return user;
    }

    /** Waits until the list holds the given number of rows (messages and the loading footer), and lays it out. */
    static RecyclerView awaitRows(NotificationHistoryActivityDefault screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.checkableListRecycler);
        AppStart.waitWhile(() -> list.getAdapter().getItemCount() < rows, Duration.ofMillis(50));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void openingAMessageMarksItReadOnTheBackEnd() throws Exception {
        String vin = "VIN00000000000001";
        BackendServer.User user = addUserWithVehicle(server, "driver@example.invalid", vin,
                R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE_STATUS);
        Map<String, Object> older = server.notifications().addMessage(user, vin, "geofencing", "zone.infringement",
                "Zone.Left", "The car left its zone", "2026-01-01T10:00:00.000000+0000");
        Map<String, Object> latest = server.notifications().addMessage(user, vin, "chargeev", "charge.failure",
                "Charge.Failed", "Charging could not start", "2026-01-02T10:00:00.000000+0000");
        NotificationHistoryActivityDefault screen = openHistory(server, user);
        assertEquals(screen.getString(R.string.notificationHistoryTitle), String.valueOf(screen.getSupportActionBar().getTitle()));

        RecyclerView list = awaitRows(screen, 3);

        // newest first, each with its title and text; the list ends with its loading footer
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Charge Failed", ((TextView) first.findViewById(R.id.notificationTitle)).getText().toString());
        assertEquals("The car left its zone", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.notificationDescription)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.unreadIndicator).getVisibility());
        // the bar on top, then the list's subtitle and its rows
        TextView subtitle = screen.findViewById(R.id.checkableListSubtitle);
        assertEquals(screen.getString(R.string.notificationHistorySubtitle), subtitle.getText().toString());
        Drawn.assertApart(screen.findViewById(R.id.toolbar), subtitle, first.findViewById(R.id.notificationTitle), first.findViewById(R.id.notificationDescription),
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.notificationTitle), screen.findViewById(R.id.nav_view));

        // opening the newest marks it read on the back end, its unread dot goes, and the battery
        // screen opens
        first.performClick();
        AppStart.waitWhile(() -> !"READ".equals(latest.get("status")), Duration.ofMillis(50));
        AppStart.settle(Duration.ofMillis(200));
        assertEquals("READ", latest.get("status"));
        assertEquals("UNREAD", older.get("status"));
        assertEquals(BatteryStatusActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.unreadIndicator).getVisibility());
    }
}
