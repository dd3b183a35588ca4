package org.valmedex.service.nci.ralratec.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The recovery assistance that the help screen's vehicle recovery opens for a car with tracking:
 * the car's picture, the report button and the settings button one under another; the settings
 * button opens the tracking settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RalraTecActivityTest {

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
    public void theSettingsButtonOpensTheTrackingSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("assist@example.invalid", "Ari", "Assist");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000412", "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_UID_SVT), "ACTIVATED");
        server.svt().setPhoneNumber("VIN00000000000412", "+44 20 7946 0412");
        server.signInAs(user);
        AppStart.signIn();

        RalraTecActivity assistance = Robolectric.buildActivity(RalraTecActivity.class, Henson.with(app).gotoSvt().build()).setup().get();
        assertEquals(assistance.getString(R.string.svtEntryTitle), String.valueOf(assistance.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        Drawn.assertApart(assistance.findViewById(R.id.toolbar), assistance.findViewById(R.id.imgCar), assistance.findViewById(R.id.action_button_title),
                assistance.findViewById(R.id.action_button_button),
                assistance.findViewById(R.id.action_button_toggle), assistance.findViewById(R.id.nav_view));
        assistance.findViewById(R.id.action_button_toggle).performClick();
        Intent settings = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
    }
}
