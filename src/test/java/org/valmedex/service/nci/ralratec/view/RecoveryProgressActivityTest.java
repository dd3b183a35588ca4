/*
 * Checks that sign-in takes a user whose car has tracking switched on straight to the recovery
 * screen rather than the dashboard. The fake back end is seeded with the car, its tracking service
 * and a centre number. The test then waits for that number, checks the screen's layout, clicks the
 * centre button and builds the page it started, which must show the car's VIN.
 */
package org.valmedex.service.nci.ralratec.view;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A car whose stolen-vehicle tracking is on: the start opens the recovery dashboard, which shows the centre's number for the car,
 * and whose centre button opens the centre's page with the car, the cooling-off switch and the call button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoveryProgressActivityTest {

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
    public void trackingOnShowsTheCentresNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("stolen@example.invalid", "Sam", "Stolen");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000411", "Hatchback");
        // The vehicle record carries a tracking state of ON, the condition this test is about.
        vehicle.put("svt", Map.of("state", "ON"));
        server.setService(vehicle, app.getString(R.string.NCI_UID_SVT), "ACTIVATED");
        // The centre number is registered for this VIN and is the exact text expected on screen
        // below.
        server.svt().setPhoneNumber("VIN00000000000411", "+44 20 7946 0411");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        // The intent the start hands over must target the recovery screen, not the dashboard.
        assertEquals(RecoveryProgressActivity.class.getName(), next.getComponent().getClassName());
        RecoveryProgressActivity recovery = Robolectric.buildActivity(RecoveryProgressActivity.class, next).setup().get();
        TextView number = recovery.findViewById(R.id.txtCallNearestContact);
        // The result of waitWhile is ignored, so the following assertEquals is what reports a
        // missing or wrong number.
        AppStart.waitWhile(() -> !"+44 20 7946 0411".contentEquals(number.getText()), Duration.ofMillis(100));
        assertEquals("+44 20 7946 0411", number.getText().toString());

        // The contact group must be visible, not just present in the layout.
        assertEquals(View.VISIBLE, recovery.findViewById(R.id.contactGroup).getVisibility());
        // the screen tells that the car is tracked, and its refresh button names itself
        assertEquals(app.getString(R.string.refreshButtonLabel), ((TextView) recovery.findViewById(R.id.rvRefresh)).getText().toString());
        // Views are listed top to bottom: toolbar, panel label and texts, centre button, refresh,
        // number, card button.
        Drawn.assertApart(recovery.findViewById(R.id.toolbar), recovery.findViewById(R.id.detail_panel_label_text),
                recovery.findViewById(R.id.actionPanelText1), recovery.findViewById(R.id.actionPanelText2), recovery.findViewById(R.id.actionPanelButton),
                recovery.findViewById(R.id.rvRefresh), number, recovery.findViewById(R.id.action_card_button));

        // the centre's button opens the centre's page: the car, the cooling-off switch and the call button
        recovery.findViewById(R.id.actionPanelButton).performClick();
        // The class is asserted before the page is built, so a wrong target fails with a clear
        // message rather than later.
        Intent page = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(RalraTecMoreInfoActivity.class.getName(), page.getComponent().getClassName());
        RalraTecMoreInfoActivity centre = Robolectric.buildActivity(RalraTecMoreInfoActivity.class, page).setup().get();
        assertEquals(centre.getString(R.string.s13_title_more_information), String.valueOf(centre.getSupportActionBar().getTitle()));
        // Settled for a second so the page's content is in place before the VIN label is read.
        AppStart.settle(Duration.ofSeconds(1));
        // label5 must show the same VIN that was seeded at the top of the test.
        assertEquals("VIN00000000000411", ((TextView) centre.findViewById(R.id.label5)).getText().toString());

        Drawn.assertApart(centre.findViewById(R.id.toolbar), centre.findViewById(R.id.label5), centre.findViewById(R.id.label6), centre.findViewById(R.id.label7),
                centre.findViewById(R.id.indeterminateSwitch), centre.findViewById(R.id.actionButton), centre.findViewById(R.id.nav_view));
    }
}
