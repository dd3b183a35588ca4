/*
 * Signs in a user whose single car has no health report yet, opens the health screen straight from
 * its Henson intent and checks that the error layout shows in place of the scrolling content. It
 * then adds a warning for the car at the back end and clicks the confirm button, after which the
 * content must show with a count of one issue. The warning is set only after the first check, so
 * the first load finds no report and the retry finds one. The class shares one back end, started
 * once before the test and stopped after it.
 */
package org.valmedex.service.nci.health.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.VehicleBackend;

/**
 * A car that has reported no health yet: the back end's empty report gives no card, and the
 * health screen shows its error instead; its retry button asks again and shows the report that the
 * car has sent since.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HealthActivityRetryTest {

    /**
     * The back end's vehicle and the warning added later both use this VIN, so they must stay
     * equal.
     */
    private static final String VIN = "VIN00000000000005";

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
    public void anEmptyReportShowsTheErrorAndRetryShowsTheNewReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("retry@example.invalid", "Ray", "Try");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("modelCode", "HB1");
        // Both service ids are read from string resources and set to ACTIVATED on the car before
        // sign-in.
        for (int uid : new int[] {R.string.NCI_NSN_UID_UP, R.string.NCI_NSN_M42A_1}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        // The dashboard check shows that sign-in finished before the health screen is built.
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        HealthActivity health = Robolectric.buildActivity(HealthActivity.class,
                Henson.with(app).gotoHealthActivity().build()).setup().get();
        View error = health.findViewById(R.id.llHsErrorLayout);
        View content = health.findViewById(R.id.nsHealth);
        // The wait's own result is not checked, so the assertions after it are what fail the test.
        waitFor(error, View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // the car reports since: the retry asks again
        VehicleBackend.of(server).setWarning(VIN, "airbagWarning", 2);
        // The warning above must already be set when the retry fires, or the retry loads the same
        // empty report.
        health.findViewById(R.id.confirmButton).performClick();
        waitFor(content, View.VISIBLE);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        // The expected text is the plural with quantity 1 and argument 1, matching the single
        // warning set above.
        assertEquals(app.getResources().getQuantityString(R.plurals.health_issues_count, 1, 1),
                String.valueOf(((TextView) health.findViewById(R.id.titleText)).getText()));
    }

    /**
     * Waits for the view to reach the wanted visibility, stepping by 50 ms.
     */
    private static void waitFor(View view, int visibility) {
        AppStart.waitWhile(() -> view.getVisibility() != visibility, Duration.ofMillis(50));
    }
}
