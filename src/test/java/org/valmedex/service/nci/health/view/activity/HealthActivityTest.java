/*
 * Signs in a user whose car has two warnings set to 0, opens the dashboard, waits for the health
 * card to show the no-issues text, and follows the card's click to HealthActivity. There it checks
 * the toolbar title, the no-issues report title and the layout. It then raises the ABS warning to
 * 1 and calls the swipe layout's refresh listener directly, waiting for the one-issue title and
 * checking the first row's layout. Native graphics mode lets the layout checks run on real
 * measured views.
 */
package org.valmedex.service.nci.health.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.health.view.entrypoint.HealthEntryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.VehicleBackend;

/**
 * From the start, the dashboard's health card tells what the car last reported and opens the health
 * report (a car without the vehicle-status service): the screen shows the report, and its pull-down
 * refresh asks the back end again and shows the car's new warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthActivityTest {

    /**
     * The back end's vehicle and both warnings use this VIN.
     */
    private static final String VIN = "VIN00000000000003";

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
    public void showsTheReportAndRefreshesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VehicleBackend car = VehicleBackend.of(server);
        // The no-issues text awaited on the card and on the health screen is checked against these
        // two zero values.
        car.setWarning(VIN, "absWarning", 0);
        car.setWarning(VIN, "airbagWarning", 0);
        BackendServer.User user = server.addUser("health@example.invalid", "Hal", "Thy");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("modelCode", "HB1");
        // the head unit that the cars call names for every vehicle
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        for (int uid : new int[] {R.string.NCI_NSN_UID_UP, R.string.NCI_NSN_M42A_1}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        // The dashboard intent that sign-in returns is reused below to build the dashboard.
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the dashboard's health card tells the report, and opens the health screen
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // The card is found by its class anywhere under the dashboard's decor view.
        HealthEntryCardView card = find(dashboard.getWindow().getDecorView(), HealthEntryCardView.class);
        TextView cardStatus = card.findViewById(R.id.healthStatusText);
        // contentEquals compares the card's CharSequence to the string without turning the text
        // into a String first.
        AppStart.waitWhile(() -> !app.getString(R.string.healthNoIssues).contentEquals(cardStatus.getText()), Duration.ofMillis(50));
        assertEquals(app.getString(R.string.healthNoIssues), cardStatus.getText().toString());

        card.performClick();
        // getNextStartedActivity takes the intent that the card's click recorded; a null here
        // would fail on getComponent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), open.getComponent().getClassName());
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, open).setup().get();
        assertEquals(health.getString(R.string.health_card_title), String.valueOf(health.getSupportActionBar().getTitle()));
        String noIssues = app.getString(R.string.health_no_issues);
        // The report title uses health_no_issues, a different resource from the card's
        // healthNoIssues.
        waitForTitle(health, noIssues);
        assertEquals(noIssues, title(health));
        // the report lies under the screen's toolbar
        Drawn.assertApart(health.findViewById(R.id.toolbar), health.findViewById(R.id.titleText), health.findViewById(R.id.nav_view));


        // the car reports an ABS fault since: the refresh asks again
        car.setWarning(VIN, "absWarning", 1);
        SwipeRefreshLayout swipe = find(health.getWindow().getDecorView(), SwipeRefreshLayout.class);
        // mListener is a private field of SwipeRefreshLayout, so if it is renamed,
        // getDeclaredField throws NoSuchFieldException and fails the test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private, so it must be made accessible before get can read it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The plural with quantity 1 and argument 1 matches the single ABS warning just raised.
        String oneIssue = app.getResources().getQuantityString(R.plurals.health_issues_count, 1, 1);
        waitForTitle(health, oneIssue);
        assertEquals(oneIssue, title(health));
        // the warnings' rows show under the count, each with its name and state
        View row = ((RecyclerView) health.findViewById(R.id.itemList)).getChildAt(0);
        // The first child of the item list is checked as the row for the new warning.
        Drawn.assertApart(health.findViewById(R.id.titleText), row.findViewById(R.id.card_subtitle_text), row.findViewById(R.id.card_title_text));
    }

    private static void waitForTitle(HealthActivity health, String text) {
        AppStart.waitWhile(() -> !text.equals(title(health)), Duration.ofMillis(50));
    }

    /**
     * String.valueOf turns the TextView's CharSequence into a String so that equals can compare
     * it.
     */
    private static String title(HealthActivity health) {
        return String.valueOf(((TextView) health.findViewById(R.id.titleText)).getText());
    }
}
