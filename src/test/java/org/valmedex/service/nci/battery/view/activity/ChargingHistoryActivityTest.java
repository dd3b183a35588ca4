/*
 * Seeds two charges at the start of the current UTC month, signs in, opens the dashboard and
 * clicks its charging history card. It then checks the history's month summary, the charge cards'
 * layout and text, and the switch to the previous month. NATIVE graphics mode gives views measured
 * sizes and positions, which the Drawn.assertApart and window-position checks compare.
 */
package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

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
import org.valmedex.service.nci.battery.view.entrypoint.ChargingHistoryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the start, the dashboard's charging history card opens the charging history, which shows
 * the month's summary and the charges that the car made this month, one of them with no end level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargingHistoryActivityTest {

    /**
     * Used both for the car record and for the vehicle added to the user, so both refer to the
     * same car.
     */
    private static final String VIN = "VIN00000000000255";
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
    public void showsTheMonthsCharges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        // The first day of this month at 08:00 UTC with seconds and nanos zeroed, so both charges
        // fall in the month the history opens on, even on the first of the month.
        ZonedDateTime start = ZonedDateTime.now(ZoneOffset.UTC).withDayOfMonth(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        for (int i = 0; i < 2; i++) {
            // Charge 0 runs 45 minutes from 08:00; charge 1 starts two hours later at 10:00 and
            // runs 95 minutes, shown as 1 h 35 min since 95 = 60 + 35.
            int minutes = i == 0 ? 45 : 95;
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("chargeStartDate", start.plusHours(2 * i).toString());
            charge.put("chargeEndDate", start.plusHours(2 * i).plusMinutes(minutes).toString());
            charge.put("chargeDuration", minutes);
            charge.put("chargeEnergyRecovered", 12.5);
            // Each charge gets only one level: charge 0 an end level of 60 and charge 1 a start
            // level of 20. The checks below expect row 0 to be charge 1, the one without an end
            // level, and row 1 to be charge 0, the one without a start level.
            if (i == 0) {
                charge.put("chargeEndBatteryLevel", 60);
            } else {
                charge.put("chargeStartBatteryLevel", 20);
            }
            car.charges.add(charge);
        }
        BackendServer.User user = server.addUser("history@example.invalid", "Hal", "Story");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        // These vehicle attributes and the activated charging-history service are the setup under
        // which the card is asserted visible below.
        vehicle.put("ccsGen", "1");
        vehicle.put("crossBadged", true);
        vehicle.put("modelCode", "EV1");
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        server.setService(vehicle, app.getString(R.string.NCI_UID_CHARGING_HISTORY), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // A full second of settling lets the dashboard load its cards before the card is looked
        // up.
        AppStart.settle(Duration.ofSeconds(1));

        // The card is looked up by its class in the window's whole view tree rather than by id.
        ChargingHistoryCardView card = find(dashboard.getWindow().getDecorView(), ChargingHistoryCardView.class);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        // getNextStartedActivity removes the recorded intent, which Robolectric does not launch,
        // so the history is built from it.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ChargingHistoryActivity.class.getName(), open.getComponent().getClassName());
        ChargingHistoryActivity history = Robolectric.buildActivity(ChargingHistoryActivity.class, open).setup().get();
        assertEquals(history.getString(R.string.chargingHistory), String.valueOf(history.getSupportActionBar().getTitle()));
        RecyclerView list = history.findViewById(R.id.dayList);
        // Waits until the adapter holds both charges; the summary count of 2 is read only after
        // that.
        AppStart.waitWhile(() -> (list.getAdapter() == null || list.getAdapter().getItemCount() < 2), Duration.ofMillis(100));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2", String.valueOf(((TextView) history.findViewById(R.id.infoPanelTextOne)).getText()));
        // under the toolbar, the month's count and energy each over its label
        Drawn.assertApart(history.findViewById(R.id.toolbar), history.findViewById(R.id.infoPanelTextFive), history.findViewById(R.id.infoPanelTextOne),
                history.findViewById(R.id.infoPanelTextTwo), history.findViewById(R.id.infoPanelTextFour), history.findViewById(R.id.infoPanelTextThree), list);
        // the charge cards stand apart
        View first = list.getChildAt(0).findViewById(R.id.card);
        // Window coordinates of both cards: the first card's bottom, its top plus its height, must
        // lie strictly above the second card's top, leaving a gap.
        int[] firstAt = new int[2];
        int[] secondAt = new int[2];
        first.getLocationInWindow(firstAt);
        list.getChildAt(1).findViewById(R.id.card).getLocationInWindow(secondAt);
        assertTrue(firstAt[1] + first.getHeight() < secondAt[1]);

        // each charge's card shows how long it took
        Set<String> durations = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            durations.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.intermediate_charging_start)).getText()));
        }
        assertEquals(Set.of("45 min", "1 h 35 min"), durations);
        // Formatted at run time with two decimals, so 12.5 becomes 12.50 kWh with the default
        // locale's decimal separator.
        assertEquals(String.format("%.2f kWh", 12.5), String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.intermediate_energy)).getText()));
        // the charge with no end level: its end time, the battery icon and its words stand apart
        View unknown = list.getChildAt(0);
        // Row 0 is charge 1, which has no end level, so its end text is the unavailable label.
        assertEquals(app.getString(R.string.levelUnavailable), String.valueOf(((TextView) unknown.findViewById(R.id.final_charge_percentage)).getText()));
        Drawn.assertApart(unknown.findViewById(R.id.final_date_time), unknown.findViewById(R.id.final_battery_image), unknown.findViewById(R.id.final_charge_percentage));
        // and the one with no start level: its start time, the battery icon and its words
        View noStart = list.getChildAt(1);
        Drawn.assertApart(noStart.findViewById(R.id.initial_date_time), noStart.findViewById(R.id.initial_battery_image), noStart.findViewById(R.id.initial_charge_percentage));

        // the month before had no charge: the list of this one goes
        history.findViewById(R.id.endButton).performClick();
        assertTrue(AppStart.waitWhile(list::isShown, Duration.ofMillis(100)));
    }
}
