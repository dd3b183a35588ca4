package org.valmedex.service.nci.xddschedules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.xddschedules.entrypoint.XddSchedulesCardView;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.EnergyBackend;

/**
 * From the start, the dashboard's schedules card opens the EV schedules, which show the charge
 * window and the programs that the car holds; a program switched off and saved is sent to the car,
 * and the charge card opens the charge window screen with the schedules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class XddSchedulesActivityTest {

    private static final String VIN = "VIN00000000000256";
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
    public void listsTheProgramsAndSavesOneSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("programActivationStatus", true);
        program.put("programType", "CHARGE");
        program.put("programDepartureTime", "07:30:00.000000");
        for (String day : new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            program.put("programActivation" + day, day.equals("Monday"));
        }
        car.evSettings.put("lastSettingsUpdateTimestamp", "2026-12-01T10:00:00Z");
        car.evSettings.put("chargeTimeStart", "01:00:00.000000");
        car.evSettings.put("chargeDuration", 300);
        car.evSettings.put("programs", new ArrayList<>(List.of(program)));
        BackendServer.User user = server.addUser("programs@example.invalid", "Pat", "Gram");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("modelCode", "EV1");
        vehicle.put("ccsGen", "1");
        vehicle.put("crossBadged", true);
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        server.setService(vehicle, app.getString(R.string.NCI_UID_HVAC_SCHEDULER), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        find(dashboard.getWindow().getDecorView(), XddSchedulesCardView.class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(XddSchedulesActivity.class.getName(), open.getComponent().getClassName());
        XddSchedulesActivity schedules = Robolectric.buildActivity(XddSchedulesActivity.class, open).setup().get();
        RecyclerView list = schedules.findViewById(R.id.programList);
        AppStart.waitWhile(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() < 3;
        }, Duration.ofMillis(50));
        assertEquals("01:00-06:00", String.valueOf(((TextView) schedules.findViewById(R.id.subTitle)).getText()));
        assertEquals("07:30", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.timeText)).getText()));
        CompoundButton active = list.getChildAt(0).findViewById(R.id.activeSwitch);
        assertTrue(active.isChecked());

        active.setChecked(false);
        AppStart.settle(Duration.ZERO);
        View save = schedules.findViewById(R.id.btnSave);
        assertTrue(save.isEnabled());
        save.performClick();
        AppStart.waitWhile(() -> Boolean.TRUE.equals(((Map<?, ?>) ((List<?>) car.evSettings.get("programs")).get(0)).get("programActivationStatus")), Duration.ofMillis(50));
        List<?> programs = (List<?>) car.evSettings.get("programs");
        assertEquals(false, ((Map<?, ?>) programs.get(0)).get("programActivationStatus"));

        // the charge card opens the charge window of the schedules
        schedules.findViewById(R.id.cardAddProgram).performClick();
        Intent window = shadowOf(schedules).getNextStartedActivityForResult().intent;
        assertEquals(XddChargeActivity.class.getName(), window.getComponent().getClassName());
        XddChargeActivity charge = Robolectric.buildActivity(XddChargeActivity.class, window).setup().get();
        assertEquals(Integer.valueOf(300), charge.getIntent().<ScheduleAttributes>getParcelableExtra("SCHEDULE_ATTRIBUTES").getChargeDuration());
    }
}
