package org.valmedex.service.nci.smartrouteplanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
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

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * Sending a route plan to the car: the planner lists the vehicle's plans from the back end, a
 * plan opens its detail screen, and its send button sends it to the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RouteDetailActivityTest {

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
    public void sendPlanSendsTheRoutePlanToTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        vehicle.put("uuid", "car-uuid-1");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        OffsetDateTime departure = OffsetDateTime.now().plusDays(2).withNano(0);
        server.routes().addRoutePlan(vehicle, "plan-1", "Home", "Seaside",
                departure.format(iso), departure.plusHours(2).format(iso));
        server.signInAs(user);
        AppStart.signIn();

        // the route planner, as the start opens it, lists the vehicle's plans
        RoutePlannerActivity planner = Robolectric.buildActivity(RoutePlannerActivity.class,
                new Intent(app, RoutePlannerActivity.class)).setup().get();
        RecyclerView list = planner.findViewById(R.id.scroll_detail_list_primary);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            AppStart.settle(Duration.ofMillis(50));
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(planner).getNextStartedActivityForResult().intent;
        assertNotNull(detail);

        // the plan's detail screen sends it to the car
        RouteDetailActivity screen = Robolectric.buildActivity(RouteDetailActivity.class, detail).setup().get();
        screen.findViewById(R.id.srpDetailBtnSendPlan).performClick();
        List<Map<String, Object>> sent = server.routes().sentPlans();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            AppStart.settle(Duration.ofMillis(50));
            sent = server.routes().sentPlans();
        }
        assertEquals(1, sent.size());
        assertEquals("plan-1", sent.get(0).get("routePlanId"));
        assertEquals("VIN00000000000001", sent.get(0).get("vin"));
    }
}
