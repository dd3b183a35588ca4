/*
 * Signs in a user whose car's proof of ownership is pending, expects sign-in to route to the
 * ownership status screen, and waits for its toolbar to show the model name. It checks the owner's
 * steps in the footer's first row and the screen's layout. Then it switches the car to confirmed
 * on the server and clicks the footer's toggle button, which must start VehicleActivity.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

/** A car whose proof of ownership is pending: the start opens the ownership status of that car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityPooStatusTest {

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
    public void aPendingOwnershipShowsTheOwnershipStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("poo@example.invalid", "Pat", "Pending");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000061", "Hatchback");
        // No role is set here, unlike in the secondary-user status test.
        vehicle.put("pooStatus", "PENDING");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityPooStatus.class.getName(), next.getComponent().getClassName());
        VehicleActivityPooStatus status = Robolectric.buildActivity(VehicleActivityPooStatus.class, next).setup().get();
        // The title is polled until it reads the model name given to addVehicle, and the assertion
        // after the wait fails if it never did.
        AppStart.waitWhile(() -> !"Hatchback".equals(((Toolbar) status.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Hatchback", ((Toolbar) status.findViewById(R.id.toolbar)).getTitle().toString());

        View footer = status.findViewById(R.id.footer);
        // the owner's steps tell what to do on the car's screen, down to the refresh here
        View steps = footer.findViewById(R.id.card_form_row_one);
        // The step texts are compared as literal English strings rather than resources, so these
        // checks hold only while the screen shows exactly these words.
        assertEquals("Get into your vehicle and switch it on.", ((TextView) steps.findViewById(R.id.QB)).getText().toString());
        assertEquals("Come back to this screen and tap Refresh.", ((TextView) steps.findViewById(R.id.UB)).getText().toString());
        // The five views QB, RB, SB, TB and UB are passed in this order; only the first and last
        // have their text checked above.
        Drawn.assertApart(steps.findViewById(R.id.QB), steps.findViewById(R.id.RB), steps.findViewById(R.id.SB),
                steps.findViewById(R.id.TB), steps.findViewById(R.id.UB));
        Drawn.assertApart(status.findViewById(R.id.toolbar), footer.findViewById(R.id.card_form_title_text),
                footer.findViewById(R.id.card_form_row_one).findViewById(R.id.QB),
                footer.findViewById(R.id.card_form_toggle_button), status.findViewById(R.id.nav_view));

        // the owner signs in on the car's head unit: the refresh button finds the ownership confirmed and opens the car's dashboard
        vehicle.put("pooStatus", "CONFIRMED");
        // The status changes on the seeded map only after the screen has loaded, so only the
        // request the click makes can see CONFIRMED.
        status.findViewById(R.id.footer).findViewById(R.id.card_form_toggle_button).performClick();
        // The started intent must name VehicleActivity, not the status screen again.
        assertEquals(VehicleActivity.class.getName(), AppStart.nextStarted(Duration.ofMillis(100)).getComponent().getClassName());
    }
}
