package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * On a phone of 360 by 740 dp, the screens within a few touches of the start (the login screen,
 * the dashboard, its remote commands and each tab of the bottom bar) show each control and text
 * with a size, on the screen, and each control takes the touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class, qualifiers = "w360dp-h740dp")
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardWalkTest {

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
    public void eachScreenNearTheStartIsUsable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        for (int service : new int[] {R.string.NCI_NSN_UID_STOP_CHARGING, R.string.NCI_UID_LOCK_STATUS, R.string.NCI_UID_REMOTE_LOCK}) {
            server.setService(car, app.getString(service), "ACTIVATED");
        }
        server.settings().addHelpContact("GB", "United Kingdom", "0800 000 0044", "help-gb@example.invalid");
        server.signInAs(user);
        Drawn.assertUsable(AppStart.launch().get().getWindow().getDecorView());

        Activity dashboard = open(AppStart.signIn());
        Drawn.assertUsable(dashboard.getWindow().getDecorView());
        for (int control : new int[] {R.id.navigation_profile, R.id.navigation_help, R.id.navigation_notifications, R.id.imb_more_remote_image}) {
            dashboard.findViewById(control).performClick();
            AppStart.settle(Duration.ofMillis(500));
            Activity screen = open(AppStart.nextStarted(Duration.ofMillis(50)));
            // the help tab fills its contacts once the back end's answer is in
            TextView phone = screen.findViewById(R.id.local_phone_text);
            assertTrue(phone == null || AppStart.waitWhile(() -> phone.getText().length() == 0, Duration.ofMillis(50)));
            Drawn.assertUsable(screen.getWindow().getDecorView());
        }
    }

    /** Opens the screen that the intent names, as the app started it, and lets it settle. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return screen;
    }
}
