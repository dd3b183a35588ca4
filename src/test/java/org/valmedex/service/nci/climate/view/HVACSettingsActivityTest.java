package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.climate.view.choose.ChooseTemperatureCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the car's front seats heat and cool
        Map<String, Object> seatHeater = new HashMap<>();
        seatHeater.put("available", true);
        seatHeater.put("accessories", Map.of("driverSeat", "HV", "assistantSeat", "HV"));
        HVACSettingsActivity climate = HvacScreen.open(server, "climate@example.invalid", "VIN00000000000003", seatHeater);
        assertEquals(climate.getString(R.string.climateTitle), String.valueOf(climate.getSupportActionBar().getTitle()));
        View start = climate.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        Drawn.assertApart(climate.findViewById(R.id.tv_climate_status), start, climate.findViewById(R.id.chooseTemperatureCard),
                climate.findViewById(R.id.cb_air_conditioner), climate.findViewById(R.id.cb_defogger), climate.findViewById(R.id.cb_steering));
        for (int box : new int[] {R.id.cb_air_conditioner, R.id.cb_defogger, R.id.cb_steering}) {
            assertTrue(((TextView) climate.findViewById(box)).getText().length() > 0);
        }
        // the shared layout's lock row, which this screen never uses, stays hidden under the pager
        for (int row : new int[] {R.id.settingsRowSwitch1, R.id.swLock, R.id.cbConfirm}) {
            assertFalse(climate.findViewById(row).isShown());
        }
        // the unused second slider stays hidden
        assertFalse(climate.findViewById(R.id.temperatureSlider).isShown());
        // the page scrolls down to the seats, under their picture and icon, each named, with its status and its heat, off and cool buttons
        View driver = climate.findViewById(R.id.tvHeater);
        AppStart.find(climate.findViewById(R.id.view_pager_pager), NestedScrollView.class)
                .scrollTo(0, climate.findViewById(R.id.seatContent).getTop());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(climate.findViewById(R.id.car_seater_image_view), climate.findViewById(R.id.seat_heater_cooler_icon),
                climate.findViewById(R.id.tv_driver_seat), driver, climate.findViewById(R.id.btn_heater_driver), climate.findViewById(R.id.btn_off_driver),
                climate.findViewById(R.id.btn_cooler_driver), climate.findViewById(R.id.tv_passenger_seat), climate.findViewById(R.id.btn_heater_passenger));
        assertEquals("Driver seat", HvacScreen.text(climate, R.id.tv_driver_seat));
        assertEquals("Passenger seat", HvacScreen.text(climate, R.id.tv_passenger_seat_label));

        // the phone is online: WorkManager runs the polling of the command's status only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // the user picks 22.5 degrees on the temperature card, which selects the climate control, and starts it
        ChooseTemperatureCardView card = climate.findViewById(R.id.chooseTemperatureCard);
        card.getSliderViewModel().setValue(22.5);
        AppStart.settle(Duration.ZERO);
        // the car's driver seat, on the right, cools once the climate runs
        car.seats.put("frontRightSeatControl", 2);
        start.performClick();
        View stop = climate.findViewById(R.id.btn_stop);
        AppStart.waitWhile(() -> stop.getVisibility() != View.VISIBLE, Duration.ofMillis(100));
        assertEquals("on", car.hvacStatus);
        assertEquals(22.5, car.targetTemperature, 0.001);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        // the screen shows the cooler on the driver's seat
        assertEquals(View.VISIBLE, climate.findViewById(R.id.fl_hs_right_front_seat_seven_seat).getVisibility());
        // with the climate running, the user takes the temperature back to the settings' 25 degrees and turns the
        // driver's seat heater on: the apply button takes the change
        card.getSliderViewModel().setValue(25.0);
        AppStart.settle(Duration.ZERO);
        assertFalse(climate.findViewById(R.id.btn_adjust).isEnabled());
        climate.findViewById(R.id.btn_heater_driver).performClick();
        assertTrue(climate.findViewById(R.id.btn_adjust).isEnabled());
    }
}
