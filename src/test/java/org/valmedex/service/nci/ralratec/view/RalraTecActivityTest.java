package org.valmedex.service.nci.ralratec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.helpandsupport.view.HelpAndSupportActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The recovery assistance that the help tab's vehicle recovery row, named, opens for a car with
 * tracking: the car's picture, the words of the set-up done, the report button and, scrolled to,
 * the settings button one under another; the settings button opens the tracking settings.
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
        // the tracking's set-up is done: its settings and the user's number are at the back end
        server.svt().setSettings("VIN00000000000412", Map.of("vehicle", Map.of("plateNumber", "AB12 CDE", "color", "Pearl white")));
        server.account().setVerifiedPhone(user, "+44-7123456");
        server.settings().addHelpContact("GB", "United Kingdom", "0800 000 0044", "help-gb@example.invalid");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // the dashboard has read the tracking's settings, and the profile that the sign-in loads is in
        assertTrue(AppStart.waitWhile(() -> !NCIApplication.getInstance2().getBridge().isSvtEnabled()
                || NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(50)));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_help);
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(HelpAndSupportActivity.class.getName(), open.getComponent().getClassName());
        HelpAndSupportActivity help = Robolectric.buildActivity(HelpAndSupportActivity.class, open).setup().get();
        TextView phone = help.findViewById(R.id.local_phone_text);
        AppStart.waitWhile(() -> !"0800 000 0044".contentEquals(phone.getText()), Duration.ofMillis(50));
        // the vehicle recovery row names the tracking that it opens, on the screen above the tab bar
        ViewGroup recovery = help.findViewById(R.id.maintenance_container);
        assertEquals(app.getString(R.string.svtEntryTitle), ((TextView) recovery.getChildAt(0)).getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(help.findViewById(R.id.toolbar), help.findViewById(R.id.support_card), recovery, help.findViewById(R.id.nav_view));
        // the session holds the user's number, as the profile's phone editor stores it
        NCIApplication.getInstance2().getSessionCache().setPhoneNumberValid(true);
        recovery.performClick();
        Intent svt = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(RalraTecActivity.class.getName(), svt.getComponent().getClassName());

        RalraTecActivity assistance = Robolectric.buildActivity(RalraTecActivity.class, svt).setup().get();
        assertEquals(assistance.getString(R.string.svtEntryTitle), String.valueOf(assistance.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        Drawn.assertApart(assistance.findViewById(R.id.toolbar), assistance.findViewById(R.id.imgCar), assistance.findViewById(R.id.action_button_title),
                assistance.findViewById(R.id.action_button_body), assistance.findViewById(R.id.action_button_button), assistance.findViewById(R.id.nav_view));
        // under the set-up's words, the settings button scrolls up above the tab bar
        View toggle = assistance.findViewById(R.id.action_button_toggle);
        ((View) toggle.getParent().getParent()).scrollTo(0, 10000);
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(assistance.findViewById(R.id.toolbar), toggle, assistance.findViewById(R.id.nav_view));
        toggle.performClick();
        Intent settings = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
    }
}
