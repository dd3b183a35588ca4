package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the battery screen of a car of the second connected generation with a power outlet, the
 * outlet panel opens the power outlet screen at the battery level under which the outlet stops, as
 * the car holds it; a new level saved there is sent to the car, one above the battery's level only
 * once the user confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V2lPowerOutletActivityTest {

    private static final String VIN = "VIN00000000000254";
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
    public void savesTheOutletsBatteryLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        car.level = 50;
        car.autonomy = 140;
        car.v2lStatus = 3;
        car.v2lLimit = 40;
        car.v2lDisplay = 20;
        server.energy().report(VIN);
        BatteryStatusActivity battery = BatteryStatusActivityTest.open(server, "outlet@example.invalid", VIN, "50",
                Map.of("ccsGen", "1"), R.string.NCI_NSN_UID_BATTERY, R.string.NCI_UID_V2L);
        AppStart.waitWhile(() -> !BatteryStatusActivityTest.text(battery, R.id.itemDetailLimitValueText).contains("40"), Duration.ofMillis(50));
        assertEquals(View.VISIBLE, battery.findViewById(R.id.b).getVisibility());
        // the outlet's row, at the foot of the battery screen, names its limit
        battery.findViewById(R.id.on).scrollTo(0, battery.findViewById(R.id.b).getBottom());
        AppStart.settle(Duration.ZERO);
        assertEquals("40 %", BatteryStatusActivityTest.text(battery, R.id.itemDetailLimitValueText));
        Drawn.assertApart(battery.findViewById(R.id.wj), battery.findViewById(R.id.itemDetailLimitValueText));

        battery.findViewById(R.id.b).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(V2lPowerOutletActivity.class.getName(), open.getComponent().getClassName());
        V2lPowerOutletActivity outlet = Robolectric.buildActivity(V2lPowerOutletActivity.class, open).setup().get();
        assertEquals(outlet.getString(R.string.s13_title_power_outlet), String.valueOf(outlet.getSupportActionBar().getTitle()));
        Slider slider = outlet.findViewById(R.id.slider);
        assertEquals(40f, slider.getValue(), 0f);
        assertEquals(20f, slider.getValueFrom(), 0f);
        assertEquals("20 %", String.valueOf(((TextView) outlet.findViewById(R.id.slider_title_text)).getText()));
        Drawn.assertApart(outlet.findViewById(R.id.lowestLevelLabel), outlet.findViewById(R.id.slider_title_text), outlet.findViewById(R.id.batteryLevelLabel),
                outlet.findViewById(R.id.currentLevelText), outlet.findViewById(R.id.slider_error_text), slider, outlet.findViewById(R.id.headerButton));

        slider.setValue(30f);
        outlet.findViewById(R.id.headerButton).performClick();
        AppStart.waitWhile(() -> car.v2lLimit != 30, Duration.ofMillis(50));
        assertEquals(30, car.v2lLimit);

        // a level above the battery's, while the outlet powers devices, is sent once confirmed
        Dialog before = ShadowDialog.getLatestDialog();
        slider.setValue(80f);
        outlet.findViewById(R.id.headerButton).performClick();
        AppStart.settle(Duration.ZERO);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(before, confirm);
        assertEquals(30, car.v2lLimit);
        confirm.findViewById(R.id.dialogPositiveButton).performClick();
        AppStart.waitWhile(() -> car.v2lLimit != 80, Duration.ofMillis(50));
        assertEquals(80, car.v2lLimit);

        // a limit of 100 from the car opens the slider at its top, 95
        V2lPowerOutletActivity full = Robolectric.buildActivity(V2lPowerOutletActivity.class, new Intent(open).putExtra("state", "100")).setup().get();
        assertEquals(95f, ((Slider) full.findViewById(R.id.slider)).getValue(), 0f);
    }
}
