package org.valmedex.service.nci.notificationsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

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
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The notification settings of the account settings list the car's categories from the back end,
 * and a switch turned off there is kept off at the back end; a second tap in the same visit turns
 * it on again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
// the native canvas refuses an immutable bitmap, as a phone does
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationSettingsActivityTest {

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
    public void aCategoryIsListedAndTurnedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.settings().addNotificationCategory("VIN00000000000001", "privacymode", "Privacy mode");
        server.signInAs(user);
        AppStart.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        settings.onClickItem("notification");
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(NotificationSettingsActivity.class.getName(), open.getComponent().getClassName());
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class, open).setup().get();
        assertEquals(screen.getString(R.string.notifications), String.valueOf(screen.getSupportActionBar().getTitle()));

        // the car's header, then its category, switched on
        RecyclerView list = screen.findViewById(R.id.recyclerItemList);
        assertTrue("no categories listed", AppStart.waitWhile(
                () -> list.getAdapter() == null || list.getAdapter().getItemCount() < 2, Duration.ofMillis(50)));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Privacy mode", ((TextView) row.itemView.findViewById(R.id.statusText)).getText().toString());
        CompoundButton toggle = row.itemView.findViewById(R.id.toggleSwitch);
        assertTrue(toggle.isChecked());

        // without item animations, as a phone may run, the list binds a changed row in place
        list.setItemAnimator(null);
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue("the change did not reach the back end", AppStart.waitWhile(
                () -> !"DEACTIVATED".equals(server.settings().notificationStatus("VIN00000000000001", "privacymode")),
                Duration.ofMillis(50)));

        // a second tap in the same visit, on the switch that the list shows again for the row
        assertTrue(AppStart.waitWhile(() -> !rowSwitch(list).isClickable(), Duration.ofMillis(50)));
        CompoundButton again = rowSwitch(list);
        again.setPressed(true);
        again.performClick();
        assertTrue("the second change did not reach the back end", AppStart.waitWhile(
                () -> !"ACTIVATED".equals(server.settings().notificationStatus("VIN00000000000001", "privacymode")),
                Duration.ofMillis(50)));
    }

    private static CompoundButton rowSwitch(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.toggleSwitch);
    }
}
