package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import standin.ClimateBackend;
import standin.Drawn;

/**
 * The climate screen's repeat tab of a car with repeat schedules lists the schedules that the car
 * holds; the user switches one on, which alone enables the save, and saves (the tab titles, the save,
 * the switch and the schedule's day buttons, each with its own letter, drawn apart): with the car's
 * steering wheel heater in its repeat settings the schedules reach the car, and the tab, which
 * reads them again once the car has taken them, shows it on; the car's synchronisation confirms the save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HVACSettingsRepeatTest {

    private static final String VIN = "VIN00000000000031";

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
    public void savesARepeatScheduleSwitchedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClimateBackend.Car car = server.climate().car(VIN);
        // the car's repeat settings: the steering wheel heater on, schedule 1 on Mondays, off
        car.repeatSettings = Map.of("steeringHeaterControl", 1, "hvacStatus", 0,
                "schedules", List.of(Map.of("id", 1, "activated", false, "monday", Map.of("readyAtTime", "T07:00Z"))));
        HVACSettingsActivity climate = HvacScreen.open(server, "repeat@example.invalid", VIN,
                R.string.NCI_NSN_UID_M4I2_Y25);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        climate.findViewById(R.id.title_repeat).performClick();
        RecyclerView list = climate.findViewById(R.id.repeatScheduleList);
        AppStart.waitWhile(() -> list.getChildCount() == 0, Duration.ofMillis(50));
        assertEquals(5, list.getAdapter().getItemCount());
        CompoundButton first = list.getChildAt(0).findViewById(R.id.schedule_on_off);
        assertTrue(!first.isChecked());

        first.performClick();
        View save = climate.findViewById(R.id.btn_save);
        AppStart.waitWhile(() -> !save.isEnabled(), Duration.ofMillis(50));
        assertTrue(save.isEnabled());
        // the pager's scroll to the repeat page goes on as the screen draws, and shows the save at its end, laid out in the next frame
        View screen = climate.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        AppStart.waitWhile(() -> {
            screen.draw(frame);
            return !save.isShown() || save.getHeight() == 0;
        }, Duration.ofMillis(50));
        int[] days = {R.id.day_sunday, R.id.day_monday, R.id.day_tuesday, R.id.day_wednesday, R.id.day_thursday, R.id.day_friday, R.id.day_saturday};
        List<View> drawn = new ArrayList<>(List.of(climate.findViewById(R.id.title_one_time), climate.findViewById(R.id.title_repeat), save, first));
        StringBuilder letters = new StringBuilder();
        for (int day : days) {
            CompoundButton button = list.getChildAt(0).findViewById(day);
            drawn.add(button);
            letters.append(button.getText());
        }
        Drawn.assertApart(drawn.toArray(new View[0]));
        assertEquals("SMTWTFS", letters.toString());
        assertTrue(HvacScreen.text(climate, R.id.title_one_time).length() > 0 && HvacScreen.text(climate, R.id.title_repeat).length() > 0);
        save.performClick();
        AppStart.waitWhile(() -> !activated(car), Duration.ofMillis(100));
        assertTrue(activated(car));

        // the tab reads the schedules again once the car has taken them
        AppStart.waitWhile(() -> list.getAdapter() != null && list.getChildCount() == 0, Duration.ofMillis(100));
        CompoundButton shown = list.getChildAt(0).findViewById(R.id.schedule_on_off);
        assertTrue(shown.isChecked());
        // the car's synchronisation of the schedules confirms the save
        View window = climate.getWindow().getDecorView();
        String saved = app.getString(R.string.error_push_match_hvac_scheduled_saved);
        AppStart.waitWhile(() -> window.findViewById(com.google.android.material.R.id.snackbar_text) == null, Duration.ofMillis(100));
        assertEquals(saved, String.valueOf(((TextView) window.findViewById(com.google.android.material.R.id.snackbar_text)).getText()));
    }

    @SuppressWarnings("unchecked")
    private static boolean activated(ClimateBackend.Car car) {
        List<Map<String, Object>> schedules = (List<Map<String, Object>>) car.repeatSettings.get("schedules");
        return schedules.stream().anyMatch(s -> ((Number) s.get("id")).intValue() == 1 && Boolean.TRUE.equals(s.get("activated")));
    }
}
