package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import app.climate.preset.DepartureArrivalBottomSheet;
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * The in-house planner's route screen, opened with a place as the planner's map opens it when the
 * place is set as the destination, asks the car's position and plans the route from there: the
 * stand-in takes the route search from the car to that place; the car's charge doesn't reach it,
 * so the route goes through a charging station, which the screen lists as a charging stop between
 * the car and the place, and the screen shows the route's length; the charging output chosen on
 * its screen, with its unit, comes back to the route screen, and the toll roads avoided on the
 * options screen are avoided by the next search, which the sheet's options entry tells; dragged
 * up, the sheet lists the stops by name, and an arrival time chosen there reads whole; the route
 * searched for it still charges at the stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteSearchActivityTest {

    private static final String VIN = "VIN00000000000001";

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    /**
     * Signs a user in whose car, half charged with the range given, stands at 35.0, 139.0, and opens
     * the planner's route screen to a place 14 km away as the planner's map opens it when the place
     * is set as the destination (RoutePlannerInHouseActivity.returnSelectedDestination).
     */
    static ActivityController<RouteSearchActivity> open(BackendServer server, String email, String vin, int range) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, vin, "Hatchback");
        car.put("uuid", "uuid-" + vin);
        car.put("modelCode", "ZE1");
        // a CCS1 car, whose route sheet has the pre-climate entry
        car.put("ccsGen", "0");
        server.setService(car, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // where the car reports itself
        InhouseBackend.of(server).setLocation(vin, 35.0, 139.0);
        server.energy().car(vin).level = 50;
        server.energy().car(vin).autonomy = range;
        server.signInAs(user);
        AppStart.signIn();

        Intent intent = Henson.with(app).gotoRoutePlan().build();
        intent.putExtra("selected_destination", "Harbour");
        intent.putExtra("selected_destination_address", "1 Harbour Road");
        intent.putExtra("selected_destination_lat_lng", new LatLng(35.1, 139.1));
        return Robolectric.buildActivity(RouteSearchActivity.class, intent).setup();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDestinationIsPlannedFromTheCar() throws Exception {
        // 10 km of range left: the 14 km to the place need a stop on the way
        InhouseBackend.of(server).addStation("st-1", "Midway Chargers", 35.05, 139.05, "IEC_62196_T2_COMBO", 50);
        ActivityController<RouteSearchActivity> screen = open(server, "driver@example.invalid", VIN, 10);
        RecyclerView stops = screen.get().findViewById(R.id.rvRouteSearch);
        AppStart.waitWhile(() -> InhouseBackend.of(server).searches().isEmpty()
                || !String.valueOf(((TextView) screen.get().findViewById(R.id.tvTotalDistance)).getText()).endsWith("km")
                || stops.getAdapter() == null || stops.getAdapter().getItemCount() < 3, Duration.ofMillis(50));

        // one search, from the car's position to the chosen place
        List<Map<String, Object>> searches = InhouseBackend.of(server).searches();
        assertEquals(1, searches.size());
        Map<String, Object> data = (Map<String, Object>) searches.get(0).get("data");
        assertEquals(Map.of("lat", 35.0, "lng", 139.0),
                ((Map<String, Object>) ((Map<String, Object>) data.get("attributes")).get("origin")).get("location"));
        assertEquals(Map.of("lat", 35.1, "lng", 139.1), ((Map<String, Object>) data.get("destination")).get("location"));
        // the station is listed as a charging stop between the car and the place
        stops.measure(0, 0);
        stops.layout(0, 0, 1080, 1920);
        View stop = stops.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Midway Chargers", ((TextView) stop.findViewById(R.id.waypoint_name)).getText().toString());
        assertEquals(View.VISIBLE, stop.findViewById(R.id.waypoint_pin_icon).getVisibility());
        assertEquals(3, stops.getAdapter().getItemCount());
        // the screen shows the planned route's length, through the stop
        TextView distance = screen.get().findViewById(R.id.tvTotalDistance);
        assertEquals("14.37 km", distance.getText().toString());
        // the route starts at the car's position; a found route shows no retry, one row of actions,
        // and the charge entries with their words
        assertEquals("Car's current position", ((TextView) stops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.waypoint_name)).getText().toString());
        assertFalse(screen.get().findViewById(R.id.btnRetry).isShown());
        assertFalse(screen.get().findViewById(R.id.layoutActionsExpanded).isShown());
        assertEquals("Charge settings", String.valueOf(((TextView) screen.get().findViewById(R.id.tvChargeSettings)).getText()));
        assertEquals("Charging output", String.valueOf(((TextView) screen.get().findViewById(R.id.tvChargingOutput)).getText()));
        // the sheet's charging output opens its screen, whose value shows its unit, and the
        // value chosen there comes back to the sheet
        screen.get().findViewById(R.id.tvChargingOutput).performClick();
        Intent outputIntent = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        ChargingOutputActivity output = Robolectric.buildActivity(ChargingOutputActivity.class, outputIntent).setup().get();
        assertEquals(output.getString(R.string.s13_title_charging_output), String.valueOf(output.getSupportActionBar().getTitle()));
        Drawn.assertApart(output.findViewById(R.id.toolbar), output.findViewById(R.id.chargingOutputValue), output.findViewById(R.id.minusButton),
                output.findViewById(R.id.chargingOutputSlider), output.findViewById(R.id.plusButton));
        output.findViewById(R.id.plusButton).performClick();
        String value = String.valueOf(((TextView) output.findViewById(R.id.chargingOutputValue)).getText());
        assertTrue(value, value.matches("\\d+ kW"));
        output.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(screen.get()).receiveResult(outputIntent, Activity.RESULT_OK, shadowOf(output).getResultIntent());
        AppStart.settle(Duration.ZERO);
        assertEquals(value, String.valueOf(((TextView) screen.get().findViewById(R.id.tvChargingOutput)).getText()));
        // the sheet's options list the roads to avoid, each switch with its label; avoiding tolls
        // there has the route searched again without them
        screen.get().findViewById(R.id.tvOptions).performClick();
        Intent optionsIntent = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        TripOptionsActivity options = Robolectric.buildActivity(TripOptionsActivity.class, optionsIntent).setup().get();
        assertEquals(options.getString(R.string.search_detail_options), String.valueOf(options.getSupportActionBar().getTitle()));
        assertEquals("Avoid toll roads", String.valueOf(((TextView) options.findViewById(R.id.switchGroupThirdLabel)).getText()));
        Drawn.assertApart(options.findViewById(R.id.switchGroupThirdLabel), options.findViewById(R.id.switchGroupSecondSwitch),
                options.findViewById(R.id.switchGroupThirdSwitch), options.findViewById(R.id.switchGroupFirstSwitch));
        // the tolls label stands beside the tolls switch, not above all three
        Rect label = new Rect();
        Rect tolls = new Rect();
        options.findViewById(R.id.switchGroupThirdLabel).getGlobalVisibleRect(label);
        options.findViewById(R.id.switchGroupThirdSwitch).getGlobalVisibleRect(tolls);
        assertTrue(label + " " + tolls, label.centerY() > tolls.top && label.centerY() < tolls.bottom);
        options.findViewById(R.id.switchGroupThirdSwitch).performClick();
        options.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(screen.get()).receiveResult(optionsIntent, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        AppStart.waitWhile(() -> !Double.valueOf(1.0).equals(lastSearch(server).get("isAvoidTolls")), Duration.ofMillis(50));
        assertEquals(1.0, lastSearch(server).get("isAvoidTolls"));
        assertEquals(0.0, lastSearch(server).get("isAvoidHighway"));
        // the options entry says that the tolls are avoided
        assertEquals("Avoiding Tolls", String.valueOf(((TextView) screen.get().findViewById(R.id.tvOptions)).getText()));
        // dragged up, the sheet lists the stops with their names above the tab bar
        BottomSheetBehavior.from(screen.get().findViewById(R.id.bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        AppStart.waitWhile(() -> !stops.isShown() || stops.getAdapter().getItemCount() < 3 || stops.findViewHolderForAdapterPosition(2) == null, Duration.ofMillis(50));
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(screen.get().findViewById(R.id.bottom_sheet)).getState());
        TextView[] names = new TextView[3];
        for (int i = 0; i < 3; i++) {
            names[i] = stops.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.waypoint_name);
        }
        assertEquals("Midway Chargers", names[1].getText().toString());
        assertEquals("Harbour", names[2].getText().toString());
        Drawn.assertApart(names[0], names[1], names[2], screen.get().findViewById(R.id.nav_view));
        // an arrival time chosen on the departure sheet reads whole on the route's sheet, above the
        // options and the pre-climate entry
        screen.get().findViewById(R.id.tvDepartureNow).performClick();
        AppStart.settle(Duration.ZERO);
        View times = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DepartureArrivalBottomSheet).findFirst().get().requireView();
        times.findViewById(R.id.arrival_tab).performClick();
        int before = InhouseBackend.of(server).searches().size();
        times.findViewById(R.id.apply_button).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        TextView arrival = screen.get().findViewById(R.id.tvDepartureNow);
        Matcher when = Pattern.compile("Arriving at: (\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d)").matcher(arrival.getText());
        assertTrue(String.valueOf(arrival.getText()), when.lookingAt());
        assertEquals(arrival.getLayout().getLineForOffset(when.start(1)), arrival.getLayout().getLineForOffset(when.end(1) - 1));
        Drawn.assertApart(arrival, screen.get().findViewById(R.id.tvOptions), screen.get().findViewById(R.id.tvPreClimateEntry));
        // the route searched for that arrival, through the stop as a waypoint, still charges there
        TextView charge = screen.get().findViewById(R.id.tvDestinationCharge);
        AppStart.waitWhile(() -> InhouseBackend.of(server).searches().size() == before || !"44% at arrival".equals(String.valueOf(charge.getText())), Duration.ofMillis(50));
        assertEquals("44% at arrival", String.valueOf(charge.getText()));
        assertEquals("Midway Chargers", ((TextView) stops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.waypoint_name)).getText().toString());
    }

    /** The attributes of the last route search that the stand-in took. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> lastSearch(BackendServer server) {
        List<Map<String, Object>> searches = InhouseBackend.of(server).searches();
        return (Map<String, Object>) ((Map<String, Object>) searches.get(searches.size() - 1).get("data")).get("attributes");
    }
}
