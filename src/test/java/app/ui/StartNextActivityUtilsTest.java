package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.srpinhouse.view.activity.RouteDetailInHouseActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A signed-in user's start from the tap of a route plan's departure reminder: after its start
 * checks, the launcher opens the screen that the start context names, the in-house plan, which
 * reads the reminder's plan and shows it under its toolbar: its stops, each with its icon, name and
 * address apart, down to the destination, and its pre-climate line with its label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartNextActivityUtilsTest {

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
    public void routePlanStartContextOpensThePlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("reminder@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // an electric car of the first charging generation, whose plans have the pre-climate line
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("ccsGen", "0");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        Map<String, Object> attributes = (Map<String, Object>) server.routes().addRoutePlan(vehicle, "7", "Home", "Seaside",
                "2030-05-01T08:00:00+00:00", "2030-05-01T10:00:00+00:00").get("attributes");
        ((Map<String, Object>) attributes.get("origin")).put("address", "1 Harbour Road");
        ((Map<String, Object>) ((List<Object>) attributes.get("destinations")).get(0)).put("address", "9 Beach Lane");
        server.signInAs(user);
        AppStart.signIn();
        server.signInAs(null);

        // the intent that the reminder's notification opens (MyFirebaseMessagingService)
        Intent tap = new Intent(app, OneIdLoginActivity.class);
        tap.putExtra("startContextOfTheApplication", 202008);
        tap.putExtra("vin", VIN);
        tap.putExtra("ruleKey", "routeplan.departure.reminder");
        tap.putExtra("route_plan_id", "7");
        Robolectric.buildActivity(OneIdLoginActivity.class, tap).setup();
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        while (next != null && next.getComponent() == null) {
            next = AppStart.nextStarted(Duration.ofMillis(50));
        }
        assertNotNull("the start opened nothing", next);
        assertEquals(RouteDetailInHouseActivity.class.getName(), next.getComponent().getClassName());

        // the plan that the reminder names, read from the back end, under the screen's toolbar
        RouteDetailInHouseActivity plan = Robolectric.buildActivity(RouteDetailInHouseActivity.class, next).setup().get();
        RecyclerView stops = plan.findViewById(R.id.routeList);
        assertTrue(AppStart.waitWhile(() -> stops.getAdapter() == null, Duration.ofMillis(50)));
        assertEquals(2, stops.getAdapter().getItemCount());
        assertEquals(plan.getString(R.string.scheduled_route_title), String.valueOf(plan.getSupportActionBar().getTitle()));
        assertTrue((plan.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Drawn.assertApart(plan.findViewById(R.id.toolbar), plan.findViewById(R.id.titleText), plan.findViewById(R.id.scheduleTimeText), stops);
        // each stop's icon beside its name, its address under the name, and the destination whole on the screen
        AppStart.settle(Duration.ZERO);
        assertEquals("the destination is not laid out", 2, stops.getChildCount());
        View start = stops.getChildAt(0);
        View end = stops.getChildAt(1);
        assertEquals("9 Beach Lane", String.valueOf(((TextView) end.findViewById(R.id.itemSubtitleText)).getText()));
        Drawn.assertApart(start.findViewById(R.id.itemImageLeft), start.findViewById(R.id.itemTitleText), start.findViewById(R.id.itemSubtitleText),
                start.findViewById(R.id.itemDividerView), end.findViewById(R.id.itemImageLeft), end.findViewById(R.id.itemTitleText), end.findViewById(R.id.itemSubtitleText));
        Rect endBox = new Rect();
        end.getGlobalVisibleRect(endBox);
        assertEquals("the destination is cut off", end.getHeight(), endBox.height());
        // the pre-climate line says what is off
        assertEquals(app.getString(R.string.pre_climate_label), String.valueOf(((TextView) plan.findViewById(R.id.climateLabel)).getText()));
        assertEquals(app.getString(R.string.setting_off), String.valueOf(((TextView) plan.findViewById(R.id.climateValueText)).getText()));
        Drawn.assertApart(plan.findViewById(R.id.climateLabel), plan.findViewById(R.id.climateValueText), stops);
    }
}
