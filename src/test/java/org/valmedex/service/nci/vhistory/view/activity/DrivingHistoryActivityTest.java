/*
 * Signs in the owner of an electric car, opens its driving history from the dashboard's history
 * card, and checks the month's trip rows and the energy cost. open seeds the server before sign-in
 * with two trips dated today and an electricity unit cost. It then sets up the car, its three
 * services and the sign-in, and returns the history screen once rows and cost are shown.
 * EnergyCostActivityTest calls open and reads VIN too, so both stay package-private. rowText reads
 * one row of the history's item list.
 */
package org.valmedex.service.nci.vhistory.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vhistory.view.cardview.entrypoint.VehicleHistoryEntryCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the start, the dashboard's history card opens the driving history, which shows this
 * month's trips of the car and the energy cost that the back end holds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrivingHistoryActivityTest {

    /**
     * Package-private because EnergyCostActivityTest looks up the same car's energy data by it.
     */
    static final String VIN = "VIN00000000000258";
    /**
     * Set once in startServer and given back to AppStart in stopServer.
     */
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
    public void showsTheMonthsTripsAndTheEnergyCost() throws Exception {
        DrivingHistoryActivity history = open(server, "trips@example.invalid");
        assertEquals(history.getString(R.string.personalDrivingHistory), String.valueOf(history.getSupportActionBar().getTitle()));
        // Row 0 counts the trips seeded in open: two.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drivingHistoryTrips) + ": 2", rowText(history, 0));
        // Row 2 sums the trips' minutes: 35 + 60 = 95, shown as 1 h 35 min.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drivingHistoryTripTime) + ": 1 h 35 min", rowText(history, 2));
        // The cost text is the app's format string filled with the seeded electricity unit cost.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drivingHistoryEnergyCost, "0.3"),
                String.valueOf(((TextView) history.findViewById(R.id.drivingHistoryEnergyCost)).getText()));
        // under the screen's toolbar
        Drawn.assertApart(history.findViewById(R.id.toolbar), history.findViewById(R.id.drivingHistoryPeriodTabs),
                ((ViewGroup) history.findViewById(R.id.drivingHistoryItems)).getChildAt(0));
    }

    /** Signs in an owner of an electric car that made two trips today, and opens its driving history from the dashboard. */
    static DrivingHistoryActivity open(BackendServer server, String email) throws Exception {
        // Trips, the cost, the user and the vehicle all go into the server before sign-in, so the
        // first loads already see them.
        Application app = RuntimeEnvironment.getApplication();
        // The energy data are kept per VIN, apart from the vehicle map added below.
        EnergyBackend.Car car = server.energy().car(VIN);
        // Each pair is distance then minutes; a second table would be needed to add trips with
        // other fields.
        for (double[] distanceAndMinutes : new double[][] {{12.5, 35}, {30, 60}}) {
            double distance = distanceAndMinutes[0];
            Map<String, Object> trip = new LinkedHashMap<>();
            // The day is today in yyyyMMdd form, so both trips fall in the current month.
            trip.put("day", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
            trip.put("distance", distance);
            // The minutes are cast to int, so the duration goes into the trip as a whole number.
            trip.put("duration", (int) distanceAndMinutes[1]);
            // Electricity is one sixth of the distance: 12.5 gives about 2.08 and 30 gives 5.
            trip.put("consumedElectricity", distance / 6);
            car.trips.add(trip);
        }
        // The electricity unit cost is the 0.3 that the history and the energy cost screen show;
        // the fuel cost is zero.
        car.energyUnitCost.put("electricityUnitCost", 0.3);
        car.energyUnitCost.put("fuelUnitCost", 0);
        BackendServer.User user = server.addUser(email, "Tripp", "Log");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        // The EV flag and the model code go on the vehicle map before sign-in.
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("modelCode", "FE0");
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        // Each of the three service identifiers is read from an app string resource and activated
        // on the vehicle.
        for (int uid : new int[] {R.string.NCI_UID_TRIP_HISTORY, R.string.NCI_NSN_M42A_1, R.string.NCI_UID_EV_DRIVING_DATA}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Settling lets the dashboard load the vehicle and lay out its cards before the history
        // card is looked for.
        AppStart.settle(Duration.ofSeconds(1));

        find(dashboard.getWindow().getDecorView(), VehicleHistoryEntryCardView.class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(DrivingHistoryActivity.class.getName(), open.getComponent().getClassName());
        DrivingHistoryActivity history = Robolectric.buildActivity(DrivingHistoryActivity.class, open).setup().get();
        ViewGroup items = history.findViewById(R.id.drivingHistoryItems);
        TextView cost = history.findViewById(R.id.drivingHistoryEnergyCost);
        // Not asserted: callers assert on the rows and the cost themselves. The wait ends once
        // there is a row and the cost text contains 0.3.
        AppStart.waitWhile(() -> (items.getChildCount() == 0 || !String.valueOf(cost.getText()).contains("0.3")), Duration.ofMillis(50));
        return history;
    }

    /**
     * The item at the given index is cast to TextView; an index out of range or a child of another
     * type throws.
     */
    static String rowText(Activity history, int row) {
        return String.valueOf(((TextView) ((ViewGroup) history.findViewById(R.id.drivingHistoryItems)).getChildAt(row)).getText());
    }
}
