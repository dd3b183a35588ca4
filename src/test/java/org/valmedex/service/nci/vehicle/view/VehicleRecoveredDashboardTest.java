/*
 * Checks that a push ending a stolen car's tracking changes what the dashboard tab opens. One user
 * with an activated SVT service signs in and the default dashboard is set up. A push Intent
 * carrying the VIN and a tracking-deactivated rule key is then handed straight to
 * MyFirebaseMessagingService.handleIntent. The test leaves through the profile tab and comes back
 * through the dashboard tab, so the screen that tab starts is chosen after the push. It expects
 * VehicleRecoveredActivity and checks its title and the vertical order of its views.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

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
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;
import org.valmedex.service.nci.fcmpoc.service.MyFirebaseMessagingService;
import org.valmedex.service.nci.ralratec.view.VehicleRecoveredActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/** After the push that ends the tracking of a stolen car, the dashboard tab opens the car's recovered screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleRecoveredDashboardTest {

    /**
     * The seeded car and the push both use this VIN, so the push names a car that the signed-in
     * user owns.
     */
    private static final String VIN = "VIN00000000000413";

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
    public void theTrackingEndPushTurnsTheDashboardToTheRecoveredScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("found@example.invalid", "Fay", "Found");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // The car's SVT service is seeded as activated; the push below names the end of its
        // tracking.
        server.setService(vehicle, app.getString(R.string.NCI_UID_SVT), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Gives the dashboard's loading after setup two seconds to settle before the push is
        // handled.
        AppStart.settle(Duration.ofSeconds(2));

        Intent push = new Intent();
        push.putExtra("vin", VIN);
        push.putExtra("ruleKey", "svt.service.tracking.deactivated");
        push.putExtra("gcm.notification.title", "vehicle recovered");
        // The service is built by Robolectric and handed the Intent directly, the way a delivered
        // message would be, with the VIN, rule key and title as extras.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(push);
        AppStart.settle(Duration.ofSeconds(1));

        // The test first leaves for the profile tab. The recovered screen is expected only once
        // the dashboard tab is chosen again, after the push.
        Dashboards.tab(dashboard, R.id.navigation_profile);
        AccountSettingsActivity profile = Dashboards.open(AccountSettingsActivity.class);
        Dashboards.dashboardTab(profile);
        VehicleRecoveredActivity recovered = Dashboards.open(VehicleRecoveredActivity.class);
        // the screen says what happened under its toolbar, above its button home
        assertEquals(app.getString(R.string.svt_recovered_title),
                ((TextView) recovered.findViewById(R.id.vehicleRecoveredTitle)).getText().toString());
        // The views are passed top to bottom (toolbar, title, home button, bottom navigation), the
        // order the comment above describes.
        Drawn.assertApart(recovered.findViewById(R.id.toolbar), recovered.findViewById(R.id.vehicleRecoveredTitle),
                recovered.findViewById(R.id.vehicleRecoveredHomeButton), recovered.findViewById(R.id.nav_view));
    }
}
