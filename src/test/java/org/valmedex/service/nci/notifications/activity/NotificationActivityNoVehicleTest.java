/*
 * Signs in a user who has no vehicle and follows the notifications tab. NotificationActivity,
 * built from a plain intent, starts the no-vehicle screen, and that screen's button starts the
 * notification history. Each screen is built from the intent the previous one left on the
 * application's shadow. Each is then checked for its bar title and key texts, and for its views
 * being drawn apart. The server is started once for the class and stopped after it.
 */
package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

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
 * Without a vehicle, the notifications tab opens the no-vehicle screen, whose button opens the
 * notification history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationActivityNoVehicleTest {

    /**
     * Set once in startServer and released in stopServer; the single test registers its user on
     * it.
     */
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
    public void noVehicleScreenOpensTheHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("novehicle@example.invalid", "Dana", "Driver");
        // Unlike the other tests, no vehicle is added for this user before signing in, and the
        // router's next screen is checked to be the no-vehicle one.
        user.created = true;
        server.signInAs(user);
        AppStart.signIn();
        // Only setup is needed here; the router's choice shows up as the next started activity,
        // not in its own views.
        Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivityNoVehicle.class.getName(), next.getComponent().getClassName());
        NotificationActivityNoVehicle screen = Robolectric.buildActivity(NotificationActivityNoVehicle.class, next).setup().get();
        assertEquals(screen.getString(R.string.notificationScreenTitle), String.valueOf(screen.getSupportActionBar().getTitle()));
        // The title may be filled in later, so this waits up to 100 ms for the expected text; the
        // wait's result is ignored, and the next line asserts the text.
        AppStart.waitWhile(() -> !app.getString(R.string.noVehicleTitleText).equals(((TextView) screen.findViewById(R.id.noVehicleTitle)).getText().toString()), Duration.ofMillis(100));
        assertEquals(app.getString(R.string.noVehicleTitleText), ((TextView) screen.findViewById(R.id.noVehicleTitle)).getText().toString());
        Drawn.assertApart(screen.findViewById(R.id.noVehicleTitle), screen.findViewById(R.id.noVehicleSubtitle),
                screen.findViewById(R.id.noVehicleButton), screen.findViewById(R.id.nav_view));

        screen.findViewById(R.id.noVehicleButton).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHistoryActivity.class.getName(), history.getComponent().getClassName());
        NotificationHistoryActivity historyScreen = Robolectric.buildActivity(NotificationHistoryActivity.class, history).setup().get();
        assertEquals(historyScreen.getString(R.string.notificationScreenTitle), String.valueOf(historyScreen.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        // After a second of settling, the history must still be open and its pager must hold at
        // least one page.
        assertEquals(false, historyScreen.isFinishing());
        assertEquals(true, ((androidx.viewpager2.widget.ViewPager2) historyScreen.findViewById(R.id.pager)).getAdapter().getItemCount() > 0);

        // the app tab hosts the app's notification list under the tabs
        TabLayout tabs = historyScreen.findViewById(R.id.tabs);
        // The last tab is picked by its index, taken from the tab count.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        AppStart.settle(Duration.ofSeconds(1));
        // The notification list container must be drawn apart from the tabs above it.
        Drawn.assertApart(tabs, historyScreen.findViewById(R.id.notificationListContainer));
    }
}
