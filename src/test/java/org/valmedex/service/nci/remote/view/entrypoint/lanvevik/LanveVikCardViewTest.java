package org.valmedex.service.nci.remote.view.entrypoint.lanvevik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.remote.view.RemoteActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The horn-and-lights card of the remote screen when its command does not reach the back end: the
 * card leaves its pending state and its button can be pressed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LanveVikCardViewTest {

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
    public void aCommandThatFailsPutsTheCardBackToIdle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        server.setService(car, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.setService(car, app.getString(R.string.NCI_UID_HL), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        Intent intent = Henson.with(app).gotoRemoteActivity().build();
        RemoteActivity screen = Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        View button = hornAndLightsButton(screen);
        assertTrue(button.isEnabled());

        // the back end can no longer be reached
        server.stop();
        button.performClick();
        assertFalse(button.isEnabled());
        AppStart.waitWhile(() -> !button.isEnabled(), Duration.ofMillis(10));

        assertTrue(button.isEnabled());
    }

    private static View hornAndLightsButton(RemoteActivity screen) {
        ViewGroup buttons = screen.findViewById(R.id.rvButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof LanveVikCardView) {
                return buttons.getChildAt(i).findViewById(R.id.car_entry_point_button);
            }
        }
        throw new AssertionError("no horn and lights button on the remote screen");
    }
}
