/*
 * Signs in a user whose vehicle has privacyMode set to ON and follows two tabs.
 * NotificationActivity routes to the privacy screen, whose footer must show the privacy title
 * formatted with the model name and a refresh button. Next, the bottom bar's vehicle item starts
 * VehicleLocationActivity, which in turn starts the privacy variant of the location screen. Every
 * screen is built by hand from the next intent on the application's shadow. Drawn then checks that
 * the compared views are laid out apart.
 */
package org.valmedex.service.nci.notifications.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivityPrivacyOn;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * With the car's privacy mode on, the notifications tab opens the privacy screen, which names the
 * car, and the vehicle tab the location's privacy map under its titled bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationHistoryActivityPrivacyOnTest {

    /**
     * Started once for the class in startServer and given back in stopServer.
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
    public void privacyScreenNamesTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // addUserWithVehicle is borrowed from the default history test. It adds a Hatchback with
        // NCI_NSN_UID_STOP_CHARGING activated, plus, here, NCI_UID_EV_CHARGE.
        BackendServer.User user = NotificationHistoryActivityDefaultTest.addUserWithVehicle(server, "privacy@example.invalid",
                "VIN00000000000029", R.string.NCI_UID_EV_CHARGE);
        // Set on the server's map for the user's first vehicle before signing in, so the app reads
        // the flag from the back end.
        user.vehicles.get(0).put("privacyMode", "ON");
        server.signInAs(user);
        AppStart.signIn();
        Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationHistoryActivityPrivacyOn.class.getName(), next.getComponent().getClassName());
        NotificationHistoryActivityPrivacyOn screen = Robolectric.buildActivity(NotificationHistoryActivityPrivacyOn.class, next).setup().get();
        assertEquals(screen.getString(R.string.notificationHistoryTitle), String.valueOf(screen.getSupportActionBar().getTitle()));
        // Both the title and the refresh button are looked up inside sectionedFrameFooter.
        TextView title = screen.findViewById(R.id.sectionedFrameFooter).findViewById(R.id.title_text);
        // privacy_on_title is a format string whose argument is filled by the model name
        // "Hatchback"; the text gets up to 100 ms to arrive before the assert.
        AppStart.waitWhile(() -> !app.getString(R.string.privacy_on_title, "Hatchback").equals(title.getText().toString()), Duration.ofMillis(100));
        assertEquals(app.getString(R.string.privacy_on_title, "Hatchback"), title.getText().toString());
        assertTrue(title.getText().toString().contains("Hatchback"));
        // under the bar, the title and the refresh button with its word
        TextView refresh = screen.findViewById(R.id.sectionedFrameFooter).findViewById(R.id.action_button);
        // The button must carry the refresh label.
        assertEquals(app.getString(R.string.refreshButtonLabel), refresh.getText().toString());
        Drawn.assertApart(screen.findViewById(R.id.toolbar), title, refresh, screen.findViewById(R.id.nav_view));

        // the vehicle tab opens the vehicle location's privacy map, under a bar with its title
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vehicle);
        // Selecting the item starts an intent, and the zero settle lets that happen before the
        // intent is read.
        AppStart.settle(Duration.ZERO);
        // VehicleLocationActivity is only set up so that it starts the screen checked next; its
        // own views are not inspected.
        Robolectric.buildActivity(VehicleLocationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleLocationActivityPrivacyOn.class.getName(), map.getComponent().getClassName());
        VehicleLocationActivityPrivacyOn location = Robolectric.buildActivity(VehicleLocationActivityPrivacyOn.class, map).setup().get();
        AppStart.settle(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.vehicleLocationStatus), String.valueOf(((Toolbar) location.findViewById(R.id.toolbar)).getTitle()));
        // The map and the icon are each compared with the toolbar, in two separate calls.
        Drawn.assertApart(location.findViewById(R.id.toolbar), location.findViewById(R.id.mapFragment));
        Drawn.assertApart(location.findViewById(R.id.toolbar), location.findViewById(R.id.iconQuaternary), location.findViewById(R.id.nav_view));
    }
}
