package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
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
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;
import standin.MapModule;

/**
 * The Navigation tab of a car with the route planner opens the in-house planner's root page: its
 * map goes to the car's position and shows the charging stations around it. A tap on a station's
 * marker opens the charging stations map, where the marker shows the station's card, and a tap on
 * the card opens the station's detail, read from the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoutePlannerInHouseActivityTest {

    private static final String VIN = "VIN00000000000030";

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
    public void rootPageShowsTheStationsAroundTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("planner@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("ccsGen", "2");
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        server.setService(vehicle, app.getString(R.string.NCI_UID_ROUTE_PLANNER), "ACTIVATED");
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        InhouseBackend.of(server).addStation("ST-ROOT-NEAR", "Tower Chargers", 48.8600, 2.2950, "IEC_62196_T2", 22);
        InhouseBackend.of(server).addStation("ST-ROOT-FAR", "Lyon Chargers", 45.7640, 4.8357, "IEC_62196_T2", 22);
        server.signInAs(user);
        AppStart.signIn();

        // the Navigation tab's router opens the planner's root page
        Robolectric.buildActivity(VehicleLocationActivity.class, new Intent(app, VehicleLocationActivity.class)).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(RoutePlannerInHouseActivity.class.getName(), open.getComponent().getClassName());
        RoutePlannerInHouseActivity root = Robolectric.buildActivity(RoutePlannerInHouseActivity.class, open).setup().get();
        // the Navigation tab tapped again on the planner leaves it as it is: its router opens nothing
        ((BottomNavigationView) root.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vehicle);
        AppStart.settle(Duration.ZERO);
        Robolectric.buildActivity(VehicleLocationActivity.class, AppStart.nextStarted(Duration.ofMillis(50))).create();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }

        // the station near the car is marked on the planner's map, the far one is not
        AppStart.waitWhile(() -> !MapModule.allMarkerTitles().contains("ST-ROOT-NEAR"), Duration.ofMillis(50));
        assertTrue(MapModule.allMarkerTitles().contains("ST-ROOT-NEAR"));
        assertTrue(!MapModule.allMarkerTitles().contains("ST-ROOT-FAR"));
        // the toolbar, the map buttons of the root page, its search and the tab bar at the bottom
        Drawn.assertApart(root.findViewById(R.id.toolbar), root.findViewById(R.id.search_tab_one_view), root.findViewById(R.id.search_tab_two_view),
                root.findViewById(R.id.search_button_three_view), root.findViewById(R.id.search_navigate_view), root.findViewById(R.id.applyButton),
                root.findViewById(R.id.nav_view));
        assertFalse(root.findViewById(R.id.apply_button).isShown());
        assertFalse(root.findViewById(R.id.btnFirstMile).isShown());
        // the station's marker opens the charging stations map, its marker there the station's card
        assertTrue(MapModule.clickMarker("ST-ROOT-NEAR"));
        Intent stations = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(AddChargingActivity.class.getName(), stations.getComponent().getClassName());
        AddChargingActivity map = Robolectric.buildActivity(AddChargingActivity.class, stations).setup().get();
        assertEquals(map.getString(R.string.route_search_charging_stations), String.valueOf(map.getSupportActionBar().getTitle()));
        AppStart.waitWhile(() -> !MapModule.markerTitles().contains("ST-ROOT-NEAR"), Duration.ofMillis(50));
        assertTrue(MapModule.clickMarker("ST-ROOT-NEAR"));
        RecyclerView cards = map.findViewById(R.id.rcChargingSpots);
        // the card shows whole in the sheet: its name, star, socket icon and the button that sets it as the destination
        AppStart.settle(Duration.ZERO);
        View card = cards.getLayoutManager().findViewByPosition(0);
        Drawn.assertApart(card.findViewById(R.id.locationName), card.findViewById(R.id.favoriteIcon), card.findViewById(R.id.connectorIcon),
                card.findViewById(R.id.power), card.findViewById(R.id.connectors), card.findViewById(R.id.shareButton));
        assertEquals(app.getString(R.string.search_detail_set_destination), ((TextView) card.findViewById(R.id.shareButton)).getText().toString());
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        AppStart.settle(Duration.ofSeconds(1)); // the card takes a tap a second after the last one
        // a tap on the card opens the station's detail, which shows its name
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardLayout).performClick();
        Intent detail = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals("ST-ROOT-NEAR", detail.getStringExtra("charging_spot_id"));
        ChargingStationsDetailActivity screen = Robolectric.buildActivity(ChargingStationsDetailActivity.class, detail).setup().get();
        assertEquals(screen.getString(R.string.s13_title_charging_station), String.valueOf(screen.getSupportActionBar().getTitle()));
        TextView name = screen.findViewById(R.id.distance_name);
        AppStart.waitWhile(() -> !"Tower Chargers".contentEquals(name.getText()), Duration.ofMillis(50));
        assertEquals("Tower Chargers", name.getText().toString());
        // the station's power types list under its name, each with its power and free connectors
        RecyclerView powers = screen.findViewById(R.id.chargingRecyclerView);
        AppStart.waitWhile(() -> powers.getChildCount() == 0
                || ((RecyclerView) powers.getChildAt(0).findViewById(R.id.listView)).getChildCount() == 0, Duration.ofMillis(50));
        View power = powers.getChildAt(0);
        View group = ((RecyclerView) power.findViewById(R.id.listView)).getChildAt(0);
        Drawn.assertApart(name, power.findViewById(R.id.emptyText), group.findViewById(R.id.labelFour), group.findViewById(R.id.labelOne));
        // under the toolbar (a second, empty bar of the shared layout lay over it) and over the tab bar; the exceptional
        // and opening hours of a station that has none do not show
        Drawn.assertApart(screen.findViewById(R.id.toolbar), name, screen.findViewById(R.id.station_status), screen.findViewById(R.id.type),
                screen.findViewById(R.id.nav_view));
        assertFalse(screen.findViewById(R.id.footer).isShown());
        assertFalse(screen.findViewById(R.id.address_value).isShown());
        assertFalse(screen.findViewById(R.id.frameLayout_0).isShown());

        // a station that the back end does not have: the screen says so, with the button that asks again
        ChargingStationsDetailActivity missing = Robolectric.buildActivity(ChargingStationsDetailActivity.class,
                new Intent(detail).putExtra("charging_spot_id", "ST-GONE")).setup().get();
        TextView retry = missing.findViewById(R.id.secondaryButton);
        assertTrue(AppStart.waitWhile(() -> !retry.isShown(), Duration.ofMillis(50)));
        Drawn.assertApart(missing.findViewById(R.id.toolbar), missing.findViewById(R.id.s13StationErrorText), retry);
        assertTrue(retry.getText().toString(), app.getString(R.string.positiveButtonLabel).equalsIgnoreCase(retry.getText().toString()));
        assertFalse(missing.findViewById(R.id.scrollContainer).isShown());
    }
}
