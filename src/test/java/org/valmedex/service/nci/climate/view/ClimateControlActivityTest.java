/*
 * Signs a user into a combustion car with the climate service and two other services activated,
 * opens the climate screen through the climate card's own method, and starts the engine with the
 * climate. The start goes through the screen's confirmation sheet, after a temperature of 23.0 is
 * set on the temperature card. The back end must then show the engine running with that target
 * temperature, and the screen's status must change from off to on. The active network is marked
 * validated before the start, because the app follows the action only on such a network.
 */
package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import app.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;
import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The climate screen of a combustion car with climate pre-settings, opened as the dashboard's
 * climate card opens it, starts the engine with the climate: the start, confirmed in its sheet,
 * reaches the car with the temperature chosen on the screen, and the screen then shows the climate
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClimateControlActivityTest {

    /**
     * The car's VIN, used to read its remote and climate state back from the back end.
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
    public void startsTheEngineWithTheClimate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("preset@example.invalid", "Pre", "Set");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Saloon");
        // These vehicle fields are set before sign-in so the app reads them when it loads the car.
        car.put("ccsGen", "0");
        car.put("iceEvFlag", "ICE");
        // Activates each of the three services by the identifier that the app's resources hold for
        // it.
        for (int uid : new int[] {R.string.NCI_UID_CLIMATE_CONTROL, R.string.NCI_NSN_UID_886, R.string.NCI_UID_HNOS}) {
            server.setService(car, app.getString(uid), "ACTIVATED");
        }
        server.climate().report(VIN);
        server.signInAs(user);
        Intent next = AppStart.signIn();
        // the phone is online: the app follows the start's action only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The shadowed capabilities of the active network gain the validated flag and are stored
        // back for that network.
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // Calls the climate card's opening method directly on the current activity, which starts
        // the climate screen.
        new ClimateEntryCardView(BaseApplication.getInstance().getCurrentActivity()).openClimateScreen();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ClimateControlActivity.class.getName(), open.getComponent().getClassName());
        ClimateControlActivity climate = Robolectric.buildActivity(ClimateControlActivity.class, open).setup().get();
        assertEquals(climate.getString(R.string.climateTitle), String.valueOf(climate.getSupportActionBar().getTitle()));
        View start = climate.findViewById(R.id.climateControlStart);
        String off = app.getString(R.string.climate_hvac_off);
        // The status first reads off; this wait is not asserted, and the start button must be
        // enabled afterwards.
        AppStart.waitWhile(() -> !off.contentEquals(((android.widget.TextView) climate.findViewById(R.id.climateControlStatus)).getText()), Duration.ofMillis(50));
        assertTrue(start.isEnabled());

        // the user moves the temperature card's slider to 23.0
        ((ChooseTemperatureCardView) climate.findViewById(R.id.climateControlTemperature)).controller.setValue(23.0);
        // Opens the confirmation sheet.
        start.performClick();
        // the sheet's confirm shows above the tabs
        AppStart.settle(Duration.ofMillis(500));
        // The sheet's confirm must be drawn apart from the bottom tabs.
        Drawn.assertApart(climate.findViewById(R.id.climateControlConfirm), climate.findViewById(R.id.nav_view));
        climate.findViewById(R.id.climateControlConfirm).performClick();
        // the confirmed sheet closes with its dim overlay
        AppStart.settle(Duration.ofMillis(500));
        // After the sheet is confirmed, neither it nor its dim overlay is shown.
        assertFalse(climate.findViewById(R.id.sheetLayout).isShown());
        assertFalse(climate.findViewById(R.id.sheetOverlay).isShown());
        // Waits for the back end to record the engine running, then asserts it.
        AppStart.waitWhile(() -> !server.remote().car(VIN).engineRunning, Duration.ofMillis(100));
        assertTrue(server.remote().car(VIN).engineRunning);
        // The temperature that reached the back end is the 23.0 set on the card.
        assertEquals(Double.valueOf(23.0), server.climate().car(VIN).targetTemperature);
        // the screen reads the climate again once the car has taken the start
        String on = app.getString(R.string.climate_hvac_on);
        // The status turns to on only after the screen reads the climate again.
        AppStart.waitWhile(() -> !on.contentEquals(((android.widget.TextView) climate.findViewById(R.id.climateControlStatus)).getText()), Duration.ofMillis(100));
        assertEquals(on, ((android.widget.TextView) climate.findViewById(R.id.climateControlStatus)).getText().toString());
    }
}
