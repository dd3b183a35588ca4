package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.valmedex.service.nci.vlocation.view.VehicleLocationActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InhouseBackend;

/**
 * The planner's search: a place found by the typed text opens its detail screen, which shows its
 * name and address and sends it to the car, and is saved among the car's favourites, which the
 * search screen lists when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchDestinationActivityTest {

    private static final String VIN = "VIN00000000000031";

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
    @SuppressWarnings("unchecked")
    public void aSearchedPlaceIsSavedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("places@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("uuid", "uuid-" + VIN);
        vehicle.put("ccsGen", "2");
        vehicle.put("ivi", Map.of("present", true, "type", "0"));
        server.setService(vehicle, app.getString(R.string.NCI_UID_ROUTE_PLANNER), "ACTIVATED");
        InhouseBackend.of(server).setLocation(VIN, 35.0, 139.0);
        InhouseBackend.of(server).addPlace("Harbour", "1 Harbour Road", 35.1, 139.1);
        server.signInAs(user);
        AppStart.signIn();

        // the planner's search bar opens the search; the typed text finds the place, whose pick
        // opens the place's screen
        SearchDestinationActivity search = openSearch();
        assertEquals(search.getString(R.string.search_destination_button), String.valueOf(search.getSupportActionBar().getTitle()));
        AutoCompleteLocationBox box = search.findViewById(R.id.locationBox);
        box.setText("harbour");
        AppStart.pick(box, 0);
        Intent place = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchDetailActivity.class.getName(), place.getComponent().getClassName());

        // the place's screen shows its name and address above its buttons; its send to car
        // schedules the route to the place
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, place).setup().get();
        assertEquals(detail.getString(R.string.search_detail_select_destination), String.valueOf(detail.getSupportActionBar().getTitle()));
        assertEquals("Harbour", ((TextView) detail.findViewById(R.id.placeNameText)).getText().toString());
        assertEquals("1 Harbour Road", ((TextView) detail.findViewById(R.id.placeAddressText)).getText().toString());
        Drawn.assertApart(detail.findViewById(R.id.placeNameText), detail.findViewById(R.id.placeAddressText),
                detail.findViewById(R.id.setDestinationButton), detail.findViewById(R.id.sendToCarButton));
        // its map buttons sit in its panel; the planner root's map buttons are not shown
        Drawn.assertApart(detail.findViewById(R.id.toolbar), detail.findViewById(R.id.btnFirstMile), detail.findViewById(R.id.btnCurrentLocation),
                detail.findViewById(R.id.searchBar), detail.findViewById(R.id.placeNameText));
        assertFalse(detail.findViewById(R.id.search_tab_one_view).isShown());
        detail.findViewById(R.id.sendToCarButton).performClick();
        List<Map<String, Object>> plans = InhouseBackend.of(server).routePlans("uuid-" + VIN);
        assertTrue(AppStart.waitWhile(plans::isEmpty, Duration.ofMillis(50)));
        assertEquals("Harbour", ((Map<String, Object>) ((List<Object>) ((Map<String, Object>) plans.get(0).get("attributes"))
                .get("destinations")).get(0)).get("name"));

        // the search opened again lists the place among the favourites
        SearchDestinationActivity again = openSearch();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(again.findViewById(R.id.toolbar), again.findViewById(R.id.locationBox), again.findViewById(R.id.hintText),
                again.findViewById(R.id.subtitleText), again.findViewById(R.id.footerText), again.findViewById(R.id.search_layout_pager),
                again.findViewById(R.id.nav_view));
        // the Nearby tab opens the third page
        again.findViewById(R.id.footerText).performClick();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.search_layout_pager)).getCurrentItem());
        RecyclerView favorites = again.findViewById(R.id.favoriteViewGroup).findViewById(R.id.rv_favorites);
        assertTrue(AppStart.waitWhile(() -> favorites.getAdapter() == null || favorites.getAdapter().getItemCount() == 0, Duration.ofMillis(50)));
        assertEquals(1, favorites.getAdapter().getItemCount());
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1080, 1920);
        assertEquals("Harbour", ((TextView) favorites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.destinationName)).getText().toString());
    }

    /**
     * The Navigation tab's planner, whose search bar opens the search; the search's start clears
     * the planner's task, so the planner ends.
     */
    private static SearchDestinationActivity openSearch() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(VehicleLocationActivity.class, new Intent(app, VehicleLocationActivity.class)).setup();
        ActivityController<RoutePlannerInHouseActivity> planner =
                Robolectric.buildActivity(RoutePlannerInHouseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the planner's map does its first work before the user taps the search bar
        AppStart.settle(Duration.ofSeconds(1));
        planner.get().findViewById(R.id.applyButton).performClick();
        Intent search = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SearchDestinationActivity.class.getName(), search.getComponent().getClassName());
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        planner.pause().stop().destroy();
        return Robolectric.buildActivity(SearchDestinationActivity.class, search).setup().get();
    }
}
