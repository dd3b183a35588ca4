/*
 * Gives the backend car a notification target of 90 and opens the battery screen with ccsGen 1 and
 * two service UIDs. The test then clears the target from that screen, opens the notification
 * activity and saves a new level there. The car record returned by server.energy() is the state
 * the steps share: after each user action the test reads car.notificationTarget to confirm what
 * reached the car. Values arrive asynchronously under the paused looper, so each check after an
 * action is preceded by AppStart.waitWhile.
 */
package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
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
 * From the battery screen of a car of the second connected generation, the charge-level row shows
 * the level that the car holds, which locks the row until its clear icon clears the level on the
 * car; the row then opens the charge-level notification, and a new level saved there is sent to
 * the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChargeLevelNotificationActivityTest {

    /**
     * Used both to build the car record and to open the screen, so both refer to the same car.
     */
    private static final String VIN = "VIN00000000000253";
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
    public void savesTheNotificationLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        car.level = 50;
        car.autonomy = 140;
        car.notificationTarget = 90;
        server.energy().report(VIN);
        // The level "50" matches car.level, and the extra vehicle entry and the two service UIDs
        // are passed to the helper along with it.
        BatteryStatusActivity battery = BatteryStatusActivityTest.open(server, "level@example.invalid", VIN, "50",
                Map.of("ccsGen", "1"), R.string.NCI_NSN_UID_BATTERY, R.string.NCI_NSN_UID_MINIMUM_SOC);
        // The level reaches the screen after setup, so the test waits until the text of f5
        // contains 90 and only then asserts the exact format.
        AppStart.waitWhile(() -> !BatteryStatusActivityTest.text(battery, R.id.f5).contains("90"), Duration.ofMillis(50));

        assertEquals("90 %", BatteryStatusActivityTest.text(battery, R.id.f5));
        // Scrolls on until Gu's top is reached; the zero-length settle then runs the work that the
        // scroll queued before any layout check.
        battery.findViewById(R.id.on).scrollTo(0, battery.findViewById(R.id.Gu).getTop());
        AppStart.settle(Duration.ZERO);
        ImageView clear = battery.findViewById(R.id.H9);
        assertNotNull(clear.getDrawable());
        Drawn.assertApart(battery.findViewById(R.id.e5), battery.findViewById(R.id.f5), clear);
        // While the car still holds a target, Gu is disabled, so the clear icon must be clicked
        // before the row can open anything.
        assertFalse(battery.findViewById(R.id.Gu).isEnabled());

        clear.performClick();
        String notSet = app.getString(R.string.minimumChargeLevelNotSet);
        AppStart.waitWhile(() -> !notSet.equals(BatteryStatusActivityTest.text(battery, R.id.f5)), Duration.ofMillis(50));
        // The clear has to reach the backend: the car's target itself must become null, not just
        // the label.
        assertNull(car.notificationTarget);
        assertEquals(notSet, BatteryStatusActivityTest.text(battery, R.id.f5));
        assertTrue(battery.findViewById(R.id.Gu).isEnabled());

        battery.findViewById(R.id.Gu).performClick();
        // getNextStartedActivity removes the recorded intent from Robolectric's queue; the
        // activity is not launched, so the test builds it from this intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ChargeLevelNotificationActivity.class.getName(), open.getComponent().getClassName());
        ChargeLevelNotificationActivity level = Robolectric.buildActivity(ChargeLevelNotificationActivity.class, open).setup().get();
        assertEquals(level.getString(R.string.s13_title_charge_level_notification), String.valueOf(level.getSupportActionBar().getTitle()));
        Slider slider = level.findViewById(R.id.sliderSettingSlider);
        // The caption reads 80 % even though the car's target was cleared to null just before.
        assertEquals("80 %", String.valueOf(((TextView) level.findViewById(R.id.sliderSettingCaption)).getText()));
        Drawn.assertApart(level.findViewById(R.id.sliderSettingCaption), slider, level.findViewById(R.id.actionButton));

        // setValue moves the slider without touch events; the action button then sends 70, and the
        // test waits until the car record holds it.
        slider.setValue(70f);
        level.findViewById(R.id.actionButton).performClick();
        AppStart.waitWhile(() -> !Integer.valueOf(70).equals(car.notificationTarget), Duration.ofMillis(50));
        assertEquals(Integer.valueOf(70), car.notificationTarget);
    }
}
