/*
 * Gives the backend car a stop-charging target of 60 and opens the battery screen with ccsGen 1.
 * From there the test opens the battery limit activity through w8, saves 75, and checks that both
 * the backend car record and the battery screen show the new value. The battery screen instance
 * stays alive while the limit screen is used, so after the save the same instance's text is
 * polled. The network is marked validated before saving, since the save's later work waits for a
 * validated network.
 */
package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the battery screen of a car of the second connected generation, the minimum charge row opens the battery limit at the limit that the
 * car holds; a new limit saved there is sent to the car, and the battery screen then shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetBatteryLimitActivityTest {

    /**
     * Used both for the car record and for opening the screen, so both refer to the same car.
     */
    private static final String VIN = "VIN00000000000252";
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
    public void savesTheCarsNewLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        car.level = 50;
        car.autonomy = 140;
        // The slider must open at the limit the car holds, so 60 is checked on both screens.
        car.stopChargingTarget = 60;
        server.energy().report(VIN);
        // The level "50" matches car.level set above.
        BatteryStatusActivity battery = BatteryStatusActivityTest.open(server, "limit@example.invalid", VIN, "50",
                Map.of("ccsGen", "1"), R.string.NCI_NSN_UID_BATTERY, R.string.NCI_NSN_UID_MINIMUM_SOC);
        // The limit reaches the screen after setup, so the test waits until Mk contains 60 and
        // then asserts the exact text.
        AppStart.waitWhile(() -> !BatteryStatusActivityTest.text(battery, R.id.Mk).contains("60"), Duration.ofMillis(50));
        assertEquals("60 %", BatteryStatusActivityTest.text(battery, R.id.Mk));
        Drawn.assertApart(battery.findViewById(R.id.chargeLimitTitle), battery.findViewById(R.id.Mk));

        battery.findViewById(R.id.w8).performClick();
        // getNextStartedActivity removes the recorded intent; the limit activity is not launched,
        // so the test builds it from this intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(SetBatteryLimitActivity.class.getName(), open.getComponent().getClassName());
        SetBatteryLimitActivity limit = Robolectric.buildActivity(SetBatteryLimitActivity.class, open).setup().get();
        assertEquals(limit.getString(R.string.s13_title_charge_limit), String.valueOf(limit.getSupportActionBar().getTitle()));
        Slider slider = limit.findViewById(R.id.slider);
        // A tolerance of zero: the slider's float must equal 60 exactly.
        assertEquals(60f, slider.getValue(), 0f);
        assertEquals("60 %", String.valueOf(((TextView) limit.findViewById(R.id.unitLabel)).getText()));
        Drawn.assertApart(limit.findViewById(R.id.unitLabel), slider, limit.findViewById(R.id.actionButton));

        // the phone is online: WorkManager polls the action only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Takes the active network's capabilities, adds VALIDATED and writes them back through the
        // ConnectivityManager shadow, so code that queries the network sees it as validated.
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // setValue moves the slider without touch events; the action button then sends its value.
        slider.setValue(75f);
        TextView save = limit.findViewById(R.id.actionButton);
        save.performClick();
        // The backend record changes first; the battery screen picks up the new limit only once
        // the action completes, hence the second, longer wait.
        AppStart.waitWhile(() -> !Integer.valueOf(75).equals(car.stopChargingTarget), Duration.ofMillis(50));
        assertEquals(Integer.valueOf(75), car.stopChargingTarget);
        // the completed action has the battery screen read the limit again
        AppStart.waitWhile(() -> !BatteryStatusActivityTest.text(battery, R.id.Mk).contains("75"), Duration.ofMillis(100));
        assertEquals("75 %", BatteryStatusActivityTest.text(battery, R.id.Mk));
    }
}
