package org.valmedex.service.nci.smartrouteplanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * Sending a route plan to the car: the planner (started with the intent that the start builds for
 * it) lists the vehicle's plans from the back end, a plan opens its detail screen, the detail
 * screen's send button sends the plan to the car, and its delete button then deletes the plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteDetailActivityTest {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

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
        OffsetDateTime departure = OffsetDateTime.now().plusDays(2);
        RouteDetailActivity screen = openPlan(server, "VIN00000000000001", null, departure);
        assertEquals(screen.getString(R.string.scheduled_route_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        // each leg's name beside its icon, not under it
        RecyclerView legs = screen.findViewById(R.id.scroll_list_item_list);
        AppStart.settle(Duration.ZERO);
        View leg = legs.getChildAt(0);
        Drawn.assertApart(leg.findViewById(R.id.weatherIconId), leg.findViewById(R.id.routeTextId));
        // the toolbar over the plan, its schedule and climate in words, and its send and delete buttons with theirs
        TextView schedule = screen.findViewById(R.id.scroll_list_caption_text);
        assertTrue(schedule.getText().toString(), schedule.getText().toString().startsWith(departure.format(DateTimeFormatter.ofPattern("dd/MM, HH:mm")) + " – "));
        assertEquals("Climate: NOT SET", ((TextView) screen.findViewById(R.id.scroll_list_detail_text)).getText().toString());
        // the arrow shows the plan's details
        screen.findViewById(R.id.scroll_list_icon_image).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scroll_list_subtitle_text).getVisibility());
        TextView send = screen.findViewById(R.id.srpDetailBtnSendPlan);
        TextView delete = screen.findViewById(R.id.srpDetailBtnDeletePlanPrimary);
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.fi_sendtocar).equalsIgnoreCase(send.getText().toString()));
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.card_delete).equalsIgnoreCase(delete.getText().toString()));
        Drawn.assertApart(screen.findViewById(R.id.toolbar), legs, schedule, send, delete);

        screen.findViewById(R.id.srpDetailBtnSendPlan).performClick();

        AppStart.waitWhile(() -> sentTo(server, "VIN00000000000001").isEmpty(), Duration.ofMillis(50));
        List<Map<String, Object>> sent = sentTo(server, "VIN00000000000001");
        assertEquals(1, sent.size());
        assertEquals("plan-1", sent.get(0).get("routePlanId"));

        // the plan, in the car now, is deleted: it leaves the vehicle's plans and the screen closes with the delete result
        delete.performClick();
        assertTrue(AppStart.waitWhile(() -> !screen.isFinishing(), Duration.ofMillis(50)));
        assertEquals("ACTION_DELETE_ROUTE", shadowOf(screen).getResultIntent().getAction());
        assertTrue(server.routes().planIds("VIN00000000000001").isEmpty());
    }

    /** Signs in a user whose vehicle (of the given model code) has one plan, and opens the plan from the planner's list. */
    static RouteDetailActivity openPlan(BackendServer server, String vin, String modelCode, OffsetDateTime departure) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(vin + "@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Hatchback");
        vehicle.put("uuid", "uuid-" + vin);
        vehicle.put("modelCode", modelCode);
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        departure = departure.withNano(0);
        server.routes().addRoutePlan(vehicle, "plan-1", "Home", "Seaside",
                departure.format(ISO), departure.plusHours(2).format(ISO));
        server.signInAs(user);
        AppStart.signIn();

        RoutePlannerActivity planner = Robolectric.buildActivity(RoutePlannerActivity.class,
                new Intent(app, RoutePlannerActivity.class)).setup().get();
        assertEquals(planner.getString(R.string.routePlanner), String.valueOf(planner.getSupportActionBar().getTitle()));
        RecyclerView list = planner.findViewById(R.id.scroll_detail_list_primary);
        AppStart.waitWhile(() -> (list.getAdapter() == null || list.getAdapter().getItemCount() == 0), Duration.ofMillis(50));
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the plan's row shows its departure
        String time = String.valueOf(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.routeTime)).getText());
        assertTrue(time, time.contains(departure.format(DateTimeFormatter.ofPattern("dd/MM, HH:mm"))));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Drawn.assertApart(row.findViewById(R.id.routeName), row.findViewById(R.id.routeTime));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(planner).getNextStartedActivityForResult().intent;
        assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(RouteDetailActivity.class, detail).setup().get();
    }

    static List<Map<String, Object>> sentTo(BackendServer server, String vin) {
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> plan : server.routes().sentPlans()) {
            if (vin.equals(plan.get("vin"))) {
                sent.add(plan);
            }
        }
        return sent;
    }
}
