/*
 * Signs in to the default dashboard of a car with no privacy mode set, then hands the messaging
 * service a push that carries the car's VIN and a privacy rule key. Leaving for the profile tab
 * and picking the dashboard tab again must then route to VehicleActivityPrivacyOn, titled with the
 * model name. On that screen the refresh label must show, the secondary header action must stay
 * hidden, and the main views must keep their layout.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import org.valmedex.service.nci.fcmpoc.service.MyFirebaseMessagingService;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/** After the car's privacy push, the dashboard tab opens the privacy dashboard of that car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityPrivacyOnTest {

    /**
     * Ties the added car to the push below, which names the car by this value.
     */
    private static final String VIN = "VIN00000000000081";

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
    public void thePrivacyPushTurnsTheDashboardToThePrivacyScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("private@example.invalid", "Pia", "Private");
        user.created = true;
        server.setService(server.addVehicle(user, VIN, "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(2));

        // The push is a plain Intent built from extras. vin and ruleKey name the car and the
        // event, and gcm.notification.title is the key Firebase messaging reads as a
        // notification's title.
        Intent push = new Intent();
        push.putExtra("vin", VIN);
        push.putExtra("ruleKey", "privacy.mode.on");
        push.putExtra("gcm.notification.title", "Privacy");
        // setupService creates the service and runs onCreate; handleIntent then takes the intent
        // as a delivered message.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(push);
        AppStart.settle(Duration.ofSeconds(1));

        // The dashboard on screen was built before the push, so the test leaves it and picks the
        // dashboard tab again, letting the router choose a dashboard after the push.
        Dashboards.tab(dashboard, R.id.navigation_profile);
        AccountSettingsActivity profile = Dashboards.open(AccountSettingsActivity.class);
        Dashboards.dashboardTab(profile);
        VehicleActivityPrivacyOn privacy = Dashboards.open(VehicleActivityPrivacyOn.class);
        assertEquals("Hatchback", ((Toolbar) privacy.findViewById(R.id.toolbar)).getTitle().toString());

        // the garage header and the refresh button name themselves; the unwired details button stays hidden
        assertEquals(app.getString(R.string.refreshButtonLabel), ((TextView) privacy.findViewById(R.id.footerRefreshButton)).getText().toString());
        // isShown is false when the view or any of its ancestors is not VISIBLE, or when it is not
        // attached to a window.
        assertFalse(privacy.findViewById(R.id.headerSecondaryAction).isShown());
        Drawn.assertApart(privacy.findViewById(R.id.toolbar), privacy.findViewById(R.id.headerTitleText), privacy.findViewById(R.id.footerRefreshButton),
                privacy.findViewById(R.id.footerPrivacyText), privacy.findViewById(R.id.nav_view));
    }
}
