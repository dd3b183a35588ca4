/*
 * Drives the repeat flow end to end. The climate screen opens for a car whose single schedule is
 * off and carries no temperature. The repeat tab's first schedule is switched on, and the repeat
 * climate screen is launched for a result. On that screen 19.0 is picked and saved, and the result
 * is handed back by hand. The climate screen's save then runs, and the test waits until the
 * server's car shows schedule 1 activated. It checks that both the global and the schedule's
 * target temperature are 19.0.
 */
package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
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
import org.robolectric.shadows.ShadowActivity;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.ClimateBackend;

/**
 * On a car whose repeat schedules hold no climate settings, the user switches a schedule on, picks
 * 19.0 on the repeat climate screen that the repeat tab opens and saves: the first save is taken,
 * and the car's schedules run the climate at 19.0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RepeatClimateControlActivityTest {

    /**
     * Must match the VIN given to HvacScreen.open, or the car record read in the test is not the
     * one the screen updates.
     */
    private static final String VIN = "VIN00000000000032";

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
    @SuppressWarnings("unchecked")
    public void savesTheChosenClimateWithTheSchedule() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClimateBackend.Car car = server.climate().car(VIN);
        // No temperature keys at all, so any 19.0 found after the save can only come from the
        // chosen climate.
        car.repeatSettings = Map.of("schedules",
                List.of(Map.of("id", 1, "activated", false, "monday", Map.of("readyAtTime", "T07:00Z"))));
        // This service is activated on top of the two that open always activates.
        HVACSettingsActivity climate = HvacScreen.open(server, "repeatclimate@example.invalid", VIN,
                R.string.NCI_NSN_UID_M4I2_Y25);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // Robolectric's active network starts without the validated capability; adding it lets
        // code that checks NET_CAPABILITY_VALIDATED treat the device as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        climate.findViewById(R.id.title_repeat).performClick();
        RecyclerView list = climate.findViewById(R.id.repeatScheduleList);
        // The list fills asynchronously; its first child must exist before its switch is clicked.
        AppStart.waitWhile(() -> list.getChildCount() == 0, Duration.ofMillis(50));
        ((CompoundButton) list.getChildAt(0).findViewById(R.id.schedule_on_off)).performClick();

        climate.findViewById(R.id.repeatLauncherLayout).performClick();
        // Robolectric records the launch instead of starting the activity, so the intent is taken
        // from the shadow and built by hand.
        ShadowActivity.IntentForResult open = shadowOf(climate).getNextStartedActivityForResult();
        assertNotNull(open);
        RepeatClimateControlActivity repeat = Robolectric.buildActivity(RepeatClimateControlActivity.class, open.intent).setup().get();
        // The repeat screen must show the repeat tab's title in its action bar.
        assertEquals(repeat.getString(R.string.climate_tab_repeat), String.valueOf(repeat.getSupportActionBar().getTitle()));
        ((ChooseTemperatureCardView) repeat.findViewById(R.id.repeatClimateTemperature)).controller.setValue(19.0);
        repeat.findViewById(R.id.repeatClimateSave).performClick();
        // Hands the repeat screen's result to the climate screen. The shadow matches the intent
        // against the recorded launch to find its request code.
        shadowOf(climate).receiveResult(open.intent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());

        View save = climate.findViewById(R.id.btn_save);
        // Save turns enabled only once the switched schedule and the returned climate have been
        // applied.
        AppStart.waitWhile(() -> !save.isEnabled(), Duration.ofMillis(50));
        save.performClick();
        AppStart.waitWhile(() -> !activated(car), Duration.ofMillis(100));
        assertTrue(activated(car));
        // A delta of 0.0 is safe because 19.0 is exact in binary floating point.
        assertEquals(19.0, ((Number) car.repeatSettings.get("globalTargetTemperature")).doubleValue(), 0.0);
        Map<String, Object> first = ((List<Map<String, Object>>) car.repeatSettings.get("schedules")).get(0);
        // The first schedule carries the same temperature as the global setting.
        assertEquals(19.0, ((Number) first.get("targetTemperature")).doubleValue(), 0.0);
    }

    /**
     * The id is read through Number because parsed values need not be Integer. Boolean.TRUE.equals
     * counts a missing or null "activated" as not activated.
     */
    @SuppressWarnings("unchecked")
    private static boolean activated(ClimateBackend.Car car) {
        List<Map<String, Object>> schedules = (List<Map<String, Object>>) car.repeatSettings.get("schedules");
        return schedules.stream().anyMatch(s -> ((Number) s.get("id")).intValue() == 1 && Boolean.TRUE.equals(s.get("activated")));
    }
}
