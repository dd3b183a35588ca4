/*
 * Registers a driver, a car and places on the server, then walks from the dashboard through the
 * vehicle tab to the location map, the search, the send screen and the send. Each screen is built
 * from the intent the one before started, taken off the application's queue either directly or
 * through AppStart.nextStarted. The phone's position is fed to the send screen by hand. The test
 * then checks the route summary, the destination the server stores for the car and the final panel
 * layout.
 */
package org.valmedex.service.nci.senddestination.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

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
import org.valmedex.service.nci.searchlocation.view.AutoCompleteLocationBox;
import org.valmedex.service.nci.searchlocation.view.SearchLocationActivity;
import org.valmedex.service.nci.searchlocation.view.SearchLocationNextActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity;
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * A place found by the location map's search comes back to the map, whose route button plots the
 * route from the car to it; sending it puts it in the car's navigation, and the map's panel then
 * takes the whole screen, the panel with the send button under it gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendDestinationActivityTest {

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

    @Test
    public void sendsTheSearchedPlaceToTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        // The car stands at 48.8584, 2.2945, the same point registered as Champ de Mars; the
        // destination's point is 48.8606, 2.3376.
        InhouseBackend.of(server).setLocation(VIN, 48.8584, 2.2945);
        server.maps().addPlace(48.8584, 2.2945, "Champ de Mars, Paris");
        server.maps().addPlace(48.8606, 2.3376, "Rue de Rivoli, Paris");
        // Fine location is granted up front, so no permission prompt is awaited.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.signInAs(user);
        // The intent returned by sign-in opens the dashboard.
        Intent signedIn = AppStart.signIn();

        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, signedIn).setup().get();
        AppStart.settle(Duration.ofSeconds(3));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_vehicle);
        AppStart.settle(Duration.ZERO);
        // The vehicle tab starts VehicleLocationActivity, built here. The intent it starts in turn
        // opens VehicleLocationActivityDefault, whose controller is kept for newIntent below.
        Robolectric.buildActivity(VehicleLocationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ActivityController<VehicleLocationActivityDefault> map =
                Robolectric.buildActivity(VehicleLocationActivityDefault.class, shadowOf(app).getNextStartedActivity()).setup();
        AppStart.settle(Duration.ofSeconds(1));
        // the map's search icon opens the search; the typed text finds the place, whose pick goes
        // back to the map
        InhouseBackend.of(server).addPlace("Rivoli", "Rue de Rivoli, Paris", 48.8606, 2.3376);
        map.get().findViewById(R.id.screen_status_section).findViewById(R.id.YR).performClick();
        Intent search = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchLocationActivity.class.getName(), search.getComponent().getClassName());
        SearchLocationActivity searching = Robolectric.buildActivity(SearchLocationActivity.class, search).setup().get();
        assertEquals(searching.getString(R.string.naStringIdF), String.valueOf(searching.getSupportActionBar().getTitle()));
        AutoCompleteLocationBox box = searching.findViewById(R.id.searchLocationBox);
        // the search box, with its hint, under the toolbar
        Drawn.assertApart(searching.findViewById(R.id.toolbar), box);
        assertEquals(app.getString(R.string.search_destination_button), String.valueOf(box.getHint()));
        box.setText("rivoli");
        AppStart.pick(box, 0);
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchLocationNextActivity.class.getName(), next.getComponent().getClassName());
        // The intent this screen starts is handed to the running map as a new intent.
        Robolectric.buildActivity(SearchLocationNextActivity.class, next).setup();
        map.newIntent(shadowOf(app).getNextStartedActivity());
        AppStart.settle(Duration.ofSeconds(1));
        // the searched place's name, address and distance replace the car's position
        Drawn.assertApart(map.get().findViewById(R.id.screen_fee_text), map.get().findViewById(R.id.screen_amount_text),
                map.get().findViewById(R.id.screen_rate_text), map.get().findViewById(R.id.screen_second_button));
        // The note text is hidden once the searched place replaces the car's position.
        assertFalse(map.get().findViewById(R.id.screen_note_text).isShown());
        View routes = map.get().findViewById(R.id.screen_second_button);
        assertEquals(View.VISIBLE, routes.getVisibility());
        routes.performClick();
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SendDestinationActivity.class.getName(), open.getComponent().getClassName());
        SendDestinationActivity send = Robolectric.buildActivity(SendDestinationActivity.class, open).setup().get();
        assertEquals(send.getString(R.string.s12_text_routes), String.valueOf(send.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));

        // The phone is placed at 48.86, 2.30, apart from both the car and the destination, and its
        // position goes straight to onLocationResult.
        Location phone = new Location("gps");
        phone.setLatitude(48.8600);
        phone.setLongitude(2.3000);
        send.onLocationResult(LocationResult.create(List.of(phone)));
        View button = send.findViewById(R.id.c_send);
        // The send button must be both shown and enabled before it is clicked.
        assertTrue(AppStart.waitWhile(() -> button.getVisibility() != View.VISIBLE || !button.isEnabled(), Duration.ofMillis(50)));
        // the route from the car: its length (3 km on the stand-in's great circle) and time
        // the toolbar, the waypoints under it, the summary and the send button
        Drawn.assertApart(send.findViewById(R.id.toolbar), send.findViewById(R.id.waypoint_list), send.findViewById(R.id.summary), button);
        String summary = ((TextView) send.findViewById(R.id.summary)).getText().toString();
        // Car to destination is 0.0431 degrees of longitude and 0.0022 of latitude. At this
        // latitude a degree of longitude is about 73 km, so that gives about 3.15 km east and 0.25
        // km north, near 3.2 km, shown as 3 km.
        assertTrue(summary, summary.contains("3 km") && summary.contains("9 min"));
        button.performClick();
        // The server keys sent destinations by the car's VIN.
        assertTrue(AppStart.waitWhile(() -> !server.routes().destinations().containsKey(VIN), Duration.ofMillis(50)));
        assertTrue(String.valueOf(server.routes().destinations().get(VIN)).contains("Rivoli"));
        // its address is the place's street address, as the search showed it
        Map<?, ?> sent = (Map<?, ?>) ((Map<?, ?>) server.routes().destinations().get(VIN)).get("data");
        // The address is read from the last entry of the sent destinations, the searched place.
        List<?> destinations = (List<?>) ((Map<?, ?>) sent.get("attributes")).get("destinations");
        assertEquals("Rue de Rivoli, Paris", ((Map<?, ?>) destinations.get(destinations.size() - 1)).get("address"));

        // a few seconds after the send, the map's panel is laid out over the whole height under the toolbar
        View bottom = send.findViewById(R.id.bottom_panel);
        // The bottom panel goes away some time after the send, so this polls until it is gone.
        assertTrue(AppStart.waitWhile(() -> bottom.getVisibility() != View.GONE, Duration.ofMillis(100)));
        // Heights are read only after a further settle.
        AppStart.settle(Duration.ofMillis(100));
        View top = send.findViewById(R.id.top_panel);
        // With the bottom panel gone, the top panel's height equals its parent's height less the
        // toolbar's. A 1920 parent and a 168 toolbar would leave 1752.
        assertEquals(((View) top.getParent()).getHeight() - send.findViewById(R.id.toolbar).getHeight(), top.getHeight());
        Drawn.assertApart(send.findViewById(R.id.waypoint_list), send.findViewById(R.id.top_toggle_button));
    }
}
