package org.valmedex.service.nci.remote.view.entrypoint.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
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
import org.valmedex.service.nci.climate.view.status.ClimateStatusCardView;
import org.valmedex.service.nci.remote.view.enginestatus.EngineStartCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.EnergyBackend;

/**
 * From the start, the dashboard's charging card of a plugged electric car offers its charge button;
 * a tap sends the charge command, the car starts charging, and the card shows it once the action
 * completes; the battery card, which read the car plugged and not charging, then reads its charge;
 * once the car is unplugged, the dashboard opened again reads it unplugged. The car has no remote
 * engine start and no climate service, and the dashboard offers neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChargingCardViewTest {

    private static final String VIN = "VIN00000000000251";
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
    public void thePluggedCarStartsChargingFromTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        car.level = 30;
        car.autonomy = 90;
        car.plugStatus = 1;
        car.chargingStatus = 0f;
        car.chargingRemainingTime = 90;
        server.energy().report(VIN);
        BackendServer.User user = server.addUser("plug@example.invalid", "Pia", "Plug");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        for (int uid : new int[] {R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        Intent next = AppStart.signIn();
        // the phone is online: the charge button needs the connection, and WorkManager polls the action only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        ChargingCardView card = find(dashboard.getWindow().getDecorView(), ChargingCardView.class);
        View button = card.findViewById(R.id.charging_button);
        TextView status = card.findViewById(R.id.charging_status_text);
        AppStart.waitWhile(() -> !button.isEnabled(), Duration.ofMillis(50));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.charging_status_plugged), String.valueOf(status.getText()));
        TextView battery = dashboard.findViewById(R.id.battery_status_text);
        assertEquals(app.getString(R.string.pluggedNotCharging), String.valueOf(battery.getText()));
        // the car has neither the remote engine start nor the climate service: no card offers them
        assertEquals(View.GONE, find(dashboard.getWindow().getDecorView(), EngineStartCardView.class).getVisibility());
        assertEquals(View.GONE, find(dashboard.getWindow().getDecorView(), ClimateStatusCardView.class).getVisibility());

        button.performClick();
        AppStart.waitWhile(() -> car.chargingStatus != 1f, Duration.ofMillis(50));
        assertEquals(1f, car.chargingStatus, 0f);
        // the completed action has the card read the battery again, which now charges
        String charging = app.getString(R.string.chargingLabel);
        AppStart.waitWhile(() -> !charging.contentEquals(status.getText()), Duration.ofMillis(100));
        assertEquals(charging, String.valueOf(status.getText()));
        // the battery card reads the battery again once the car's refresh completes: it charges
        String remaining = app.getString(R.string.remainingTimeBasic);
        AppStart.waitWhile(() -> !String.valueOf(battery.getText()).contains(remaining), Duration.ofMillis(200));
        assertTrue(String.valueOf(battery.getText()).startsWith(remaining + ": "));

        // the car unplugged since: the dashboard, opened again, reads it so
        car.plugStatus = 0;
        car.chargingStatus = 0f;
        server.energy().report(VIN);
        VehicleActivityDefault again = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        TextView unplugged = find(again.getWindow().getDecorView(), ChargingCardView.class).findViewById(R.id.charging_status_text);
        String notPlugged = app.getString(R.string.notPluggedInLabel);
        AppStart.waitWhile(() -> !notPlugged.contentEquals(unplugged.getText()), Duration.ofMillis(100));
        assertEquals(notPlugged, String.valueOf(unplugged.getText()));
    }
}
