package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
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
import org.valmedex.service.nci.climate.view.page.OneTimeCcs2EvViewGroup;
import org.valmedex.service.nci.remote.view.climate.entrypoint.ClimateEntryCardView;
import org.valmedex.service.nci.srp.view.SRPCodeActivityTest;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.ClimateBackend;

/**
 * From the start, a signed-in user with an electric vehicle opens the climate screen as the
 * dashboard's climate card does, and starts the air conditioning at a chosen temperature: the
 * start command reaches the back end, the car then reports its climate as running, and the
 * screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HVACSettingsActivityTest {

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
    public void startsTheAirConditioning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClimateBackend.Car car = server.climate().car("VIN00000000000003");
        HVACSettingsActivity climate = open(server, "climate@example.invalid", "VIN00000000000003");
        View start = climate.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());

        // the phone is online: WorkManager runs the polling of the command's status only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the user picks 22.5 degrees on the temperature card, which selects the climate control, and
        // starts it; a status answer of the car that the page takes meanwhile replaces the selection,
        // so the pick is made again until the page holds it when the button is pressed
        ChooseTemperatureCardView card = climate.findViewById(R.id.chooseTemperatureCard);
        OneTimeCcs2EvViewGroup page = SRPCodeActivityTest.find(climate.getWindow().getDecorView(), OneTimeCcs2EvViewGroup.class);
        Method selected = OneTimeCcs2EvViewGroup.class.getDeclaredMethod("hasAnySettingOn");
        selected.setAccessible(true);
        AppStart.waitWhile(() -> {
            card.getSliderViewModel().setValue(22.5);
            AppStart.settle(Duration.ZERO);
            try {
                return !Boolean.TRUE.equals(selected.invoke(page));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }, Duration.ofMillis(50));
        start.performClick();
        View stop = climate.findViewById(R.id.btn_stop);
        AppStart.waitWhile(() -> stop.getVisibility() != View.VISIBLE, Duration.ofMillis(100));
        assertEquals("on", car.hvacStatus);
        assertEquals(22.5, car.targetTemperature, 0.001);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
    }

    /**
     * Signs in from the start a user with one CCS2 electric vehicle of the given vin that has the
     * climate pre-settings, and opens the climate screen that the dashboard's climate card picks
     * for it (ClimateEntryCardView.openClimateScreen), until its one-time page shows the climate
     * that the car last reported: off.
     */
    static HVACSettingsActivity open(BackendServer server, String email, String vin, int... moreServices) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Cleo", "Mate");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("ccsGen", "1");
        for (int uid : new int[] {R.string.NCI_NSN_UID_H1EU, R.string.NCI_NSN_UID_HVAC_PRESETTINGS_EV}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        for (int uid : moreServices) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.climate().report(vin);
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        new ClimateEntryCardView(BaseApplication.getInstance().getCurrentActivity()).openClimateScreen();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(HVACSettingsActivity.class.getName(), open.getComponent().getClassName());
        HVACSettingsActivity climate = Robolectric.buildActivity(HVACSettingsActivity.class, open).setup().get();
        AppStart.waitWhile(() -> !text(climate, R.id.tv_climate_status).contains("Off"), Duration.ofMillis(50));
        return climate;
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }
}
