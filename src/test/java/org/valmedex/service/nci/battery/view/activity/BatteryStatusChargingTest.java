/*
 * Drives the battery status screen against a car whose backend record says it is plugged in and
 * charging, then checks the charging label, the remaining-time title and the formatted time left.
 * One backend server is started before the class and stopped after it, and the test reads and
 * writes its car records.
 */
package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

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

/** The battery status while the car charges: the plugged-and-charging branch of the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BatteryStatusChargingTest {

    /**
     * Shared by the class; it is set in startServer and released in stopServer, so it is usable
     * only between those two calls.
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

    /** The time left of a charge that runs shows in hours and minutes, under the remaining time title. */
    @Test
    public void showsTheTimeLeftOfTheCharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car("VIN00000000000003");
        car.level = 40;
        car.autonomy = 110;
        car.plugStatus = 1;
        car.chargingStatus = 1;
        car.chargingRemainingTime = 135;
        // Called after every field above is set and before the screen opens, so the screen reads
        // the values assigned here.
        server.energy().report("VIN00000000000003");
        // The level passed to the helper, "40", matches car.level set above.
        BatteryStatusActivity battery = BatteryStatusActivityTest.open(server, "charging@example.invalid", "VIN00000000000003", "40");
        assertEquals(app.getString(R.string.chargingLabel), BatteryStatusActivityTest.text(battery, R.id.itemDetailChargingStatusText));
        assertEquals(app.getString(R.string.remainingChargeTimeTitle), BatteryStatusActivityTest.text(battery, R.id.itemDetailRemainingTimeLabel));
        assertEquals(View.VISIBLE, battery.findViewById(R.id.itemDetailRemainingTimeText).getVisibility());
        // 135 minutes is 2 × 60 + 15, which the screen renders as 2 h 15 min.
        assertEquals("2 h 15 min", BatteryStatusActivityTest.text(battery, R.id.itemDetailRemainingTimeText));
    }
}
