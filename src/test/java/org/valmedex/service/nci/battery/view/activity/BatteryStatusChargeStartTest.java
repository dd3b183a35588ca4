package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.EnergyBackend;

/**
 * The battery screen of a plugged car offers its charge button; a tap sends the charge command,
 * the car starts charging, and the screen shows the charge once the action completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BatteryStatusChargeStartTest {

    private static final String VIN = "VIN00000000000257";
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
    public void startsChargingFromTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        car.level = 35;
        car.autonomy = 100;
        car.plugStatus = 1;
        car.chargingStatus = 0f;
        // the time that a charge would take, which the car tells once it charges
        car.chargingRemainingTime = 90;
        server.energy().report(VIN);
        BatteryStatusActivity battery = BatteryStatusActivityTest.open(server, "start@example.invalid", VIN, "35");
        assertEquals("Plugged in · Not charging", BatteryStatusActivityTest.text(battery, R.id.itemDetailChargingStatusText));
        View button = battery.findViewById(R.id.progressButtonRemoteChargeButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isEnabled());

        // the phone is online: WorkManager polls the action only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        button.performClick();
        AppStart.waitWhile(() -> car.chargingStatus != 1f, Duration.ofMillis(50));
        assertEquals(1f, car.chargingStatus, 0f);
        // the completed action has the screen read the battery again, which now charges
        String charging = app.getString(R.string.chargingLabel);
        AppStart.waitWhile(() -> !charging.equals(BatteryStatusActivityTest.text(battery, R.id.itemDetailChargingStatusText)), Duration.ofMillis(100));
        assertEquals(charging, BatteryStatusActivityTest.text(battery, R.id.itemDetailChargingStatusText));
    }
}
