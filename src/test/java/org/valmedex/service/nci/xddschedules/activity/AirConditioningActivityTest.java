package org.valmedex.service.nci.xddschedules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.xddschedules.entrypoint.XddSchedulesCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the EV schedules, the cabin temperature card opens the programs' air conditioning: under
 * its toolbar the temperature and the seat heating row, which unfolds the driver's and
 * passenger's seats; the driver's seat turned on and saved comes back to the schedules, whose
 * save sends it to the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirConditioningActivityTest {

    private static final String VIN = "VIN00000000000257";
    /**
     * Shared by the class and set before the application exists, so the app's endpoint properties
     * point at it for the whole run.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    /**
     * Clears the endpoint system properties as well as stopping the server, so a later class
     * starts with none set.
     */
    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void heatsTheDriversSeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same evSettings map is seeded here and read back at the end, so the test sees what
        // the app sent without a second request.
        EnergyBackend.Car car = server.energy().car(VIN);
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("programActivationStatus", true);
        program.put("programType", "CHARGE_AND_PRECONDITIONING");
        program.put("programDepartureTime", "07:30:00.000000");
        program.put("programActivationMonday", true);
        car.evSettings.put("lastSettingsUpdateTimestamp", "2026-12-01T10:00:00Z");
        car.evSettings.put("chargeTimeStart", "01:00:00.000000");
        // From the 01:00 start, 300 minutes gives a charge window that ends at 06:00.
        car.evSettings.put("chargeDuration", 300);
        car.evSettings.put("preconditioningTemperature", 21.0);
        // Both seats start false, so a true read after the save can only come from the app.
        car.evSettings.put("preconditioningHeatedLeftSeat", false);
        car.evSettings.put("preconditioningHeatedRightSeat", false);
        car.evSettings.put("programs", new ArrayList<>(List.of(program)));
        BackendServer.User user = server.addUser("preconditioning@example.invalid", "Cora", "Heat");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("modelCode", "EV1");
        vehicle.put("ccsGen", "1");
        vehicle.put("crossBadged", true);
        // Both seats are declared with heaters, and the screen below is expected to show a label
        // for each.
        vehicle.put("seatHeater", Map.of("available", true, "accessories", Map.of("driverSeat", "H", "assistantSeat", "H")));
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        // The service key is the app's own resource string, so it matches whatever the app looks
        // the scheduler up by.
        server.setService(vehicle, app.getString(R.string.NCI_UID_HVAC_SCHEDULER), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // A second of looper clock lets the dashboard finish loading and draw its cards before the
        // card is searched for.
        AppStart.settle(Duration.ofSeconds(1));
        find(dashboard.getWindow().getDecorView(), XddSchedulesCardView.class).performClick();
        XddSchedulesActivity schedules = Robolectric.buildActivity(XddSchedulesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView temperature = schedules.findViewById(R.id.tvPrecondTemp);
        // The temperature text fills only once the settings have loaded; the test waits for it
        // before opening the card.
        AppStart.waitWhile(() -> temperature.getText().length() == 0, Duration.ofMillis(50));

        schedules.findViewById(R.id.cardSetTemperature).performClick();
        // The screen is started for a result, so its intent is read from that record and kept to
        // match the result later.
        Intent open = shadowOf(schedules).getNextStartedActivityForResult().intent;
        assertEquals(AirConditioningActivity.class.getName(), open.getComponent().getClassName());
        AirConditioningActivity conditioning = Robolectric.buildActivity(AirConditioningActivity.class, open).setup().get();
        AppStart.settle(Duration.ZERO);
        // the seats unfold from their row
        conditioning.findViewById(R.id.climateFooter).performClick();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(conditioning.findViewById(R.id.toolbar), conditioning.findViewById(R.id.climateLabelOne),
                conditioning.findViewById(R.id.climateTemperatureCard), conditioning.findViewById(R.id.climateLabelThree),
                conditioning.findViewById(R.id.driverSeatLabel), conditioning.findViewById(R.id.climateValueFive),
                conditioning.findViewById(R.id.climateRightIcon), conditioning.findViewById(R.id.climateLeftIcon),
                conditioning.findViewById(R.id.passengerSeatLabel), conditioning.findViewById(R.id.climateBottomIcon));
        // Before the tap the driver's value reads off, matching the seeded settings.
        assertEquals(app.getString(R.string.text_off), String.valueOf(((TextView) conditioning.findViewById(R.id.climateValueFive)).getText()));

        conditioning.findViewById(R.id.climateRightIcon).performClick();
        assertEquals(app.getString(R.string.text_on), String.valueOf(((TextView) conditioning.findViewById(R.id.climateValueFive)).getText()));
        View save = conditioning.findViewById(R.id.climateToggleButton);
        Drawn.assertApart(save);
        save.performClick();
        // Passing the same open intent lets the schedules screen match the returned result to its
        // own request.
        assertEquals(Activity.RESULT_OK, shadowOf(conditioning).getResultCode());
        shadowOf(schedules).receiveResult(open, Activity.RESULT_OK, shadowOf(conditioning).getResultIntent());
        AppStart.settle(Duration.ZERO);

        View send = schedules.findViewById(R.id.btnSave);
        // The change that came back must leave the schedules save enabled before it is pressed.
        assertTrue(send.isEnabled());
        send.performClick();
        // the cars answer no driver seat position, which the app takes for a right-hand drive
        AppStart.waitWhile(() -> !Boolean.TRUE.equals(car.evSettings.get("preconditioningHeatedRightSeat")), Duration.ofMillis(50));
        assertEquals(true, car.evSettings.get("preconditioningHeatedRightSeat"));
        // Only one seat is turned on, so the other flag stays at its seeded false.
        assertEquals(false, car.evSettings.get("preconditioningHeatedLeftSeat"));
    }
}
