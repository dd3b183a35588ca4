package org.valmedex.service.nci.climate.view.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.slider.Slider;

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
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;
import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;
import org.valmedex.service.nci.remote.view.enginestatus.EngineStartCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The dashboard's climate card of a signed-in user's electric car whose climate is off: its button offers
 * the start beside the schedule button (the timer button, which nothing wires, is not shown) and
 * its summary reads the cabin and the target temperature; a tap on the card's slider between two
 * degrees picks the nearest half degree, which the card shows above the slider; the tap on the
 * button starts the climate in the car at that target temperature, which the summary keeps, the
 * button then offers the stop, and the stop, once the car has taken it,
 * is confirmed as a stop. The car's remote engine card stays beside the climate's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClimateStatusCardViewTest {

    private static final String VIN = "VIN00000000000083";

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
    public void startsAndStopsTheClimateFromTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("card@example.invalid", "Card", "Climate");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Saloon");
        car.put("ccsGen", "1");
        car.put("iceEvFlag", "EV");
        for (int uid : new int[] {R.string.NCI_NSN_UID_H1EU, R.string.NCI_UID_CLIMATE_CONTROL, R.string.NCI_NSN_UID_886, R.string.NCI_UID_HNOS}) {
            server.setService(car, app.getString(uid), "ACTIVATED");
        }
        server.climate().report(VIN);
        server.signInAs(user);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        ClimateStatusCardView card = find(dashboard.getWindow().getDecorView(), ClimateStatusCardView.class);
        TextView power = card.findViewById(R.id.climate_power_button);
        AppStart.waitWhile(() -> !"Start".contentEquals(power.getText()), Duration.ofMillis(50));
        assertEquals("Start", String.valueOf(power.getText()));
        NestedScrollView scroll = dashboard.findViewById(R.id.vehicle_default_scroll);
        scroll.scrollTo(0, card.getTop());
        AppStart.settle(Duration.ZERO);
        assertFalse(card.findViewById(R.id.climate_timer_button).isShown());
        Drawn.assertApart(power, card.findViewById(R.id.climate_schedule_button));
        TextView summary = find(dashboard.getWindow().getDecorView(), ClimateEntryCardView.class).findViewById(R.id.climate_temperature_text);
        assertEquals("Cabin temperature: Mild\nTarget temperature: 25 °C", String.valueOf(summary.getText()));
        // the car has the remote engine start as well: its card stays beside the climate's
        assertEquals(View.VISIBLE, find(dashboard.getWindow().getDecorView(), EngineStartCardView.class).getVisibility());

        // a tap at 20.4 °C on the slider takes the half degree nearest to it
        ChooseTemperatureCardView choose = card.findViewById(R.id.climate_choose_temperature_card);
        Slider slider = find(choose, Slider.class);
        TextView chosen = find(choose, TextView.class);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float x = at[0] + slider.getTrackSidePadding() + slider.getTrackWidth() * (20.4f - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
        float y = at[1] + slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        dashboard.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dashboard.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle(Duration.ZERO);
        assertEquals("20.5", String.valueOf(chosen.getText()));
        Drawn.assertApart(chosen, slider);

        power.performClick();
        AppStart.waitWhile(() -> !"on".equals(server.climate().car(VIN).hvacStatus), Duration.ofMillis(50));
        assertEquals("on", server.climate().car(VIN).hvacStatus);
        assertEquals(20.5, server.climate().car(VIN).targetTemperature, 0.0);
        AppStart.waitWhile(() -> !"Stop".contentEquals(power.getText()), Duration.ofMillis(100));
        assertEquals("Stop", String.valueOf(power.getText()));
        // the start's answer names the target temperature sent: the card keeps it
        assertEquals("Cabin temperature: Mild\nTarget temperature: 20.5 °C", String.valueOf(summary.getText()));

        power.performClick();
        AppStart.waitWhile(() -> !"off".equals(server.climate().car(VIN).hvacStatus), Duration.ofMillis(50));
        assertEquals("off", server.climate().car(VIN).hvacStatus);
        View window = dashboard.getWindow().getDecorView();
        String stopped = "Climate control stopped.";
        AppStart.waitWhile(() -> !stopped.equals(snackbar(window)), Duration.ofMillis(100));
        assertEquals(stopped, snackbar(window));
        // the stop went with that target temperature, which the card still reads
        assertEquals("Cabin temperature: Mild\nTarget temperature: 20.5 °C", String.valueOf(summary.getText()));
    }

    private static String snackbar(View window) {
        TextView text = window.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : String.valueOf(text.getText());
    }
}
