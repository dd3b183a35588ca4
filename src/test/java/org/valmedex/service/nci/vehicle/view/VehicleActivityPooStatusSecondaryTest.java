/*
 * Signs in a secondary user whose car's proof of ownership is pending, so sign-in routes to the
 * ownership status screen. The test checks the texts AppStart.find picks out of the owner and
 * driver cards in the footer. It then sends a touch to the owner's card and expects a step row to
 * show between the two cards.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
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
 * A secondary user's car whose proof of ownership is pending: the status screen shows the owner's
 * and the driver's cards, and a tap on the owner's card unfolds the owner's steps under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityPooStatusSecondaryTest {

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
    public void theOwnersCardUnfoldsTheOwnersSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("poo-driver@example.invalid", "Dee", "Pending");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000062", "Hatchback");
        // The role is what sets this case apart from the primary status test, which seeds only the
        // pending status.
        vehicle.put("pooStatus", "PENDING");
        vehicle.put("role", "SECONDARY");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityPooStatus.class.getName(), next.getComponent().getClassName());
        VehicleActivityPooStatus status = Robolectric.buildActivity(VehicleActivityPooStatus.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        View footer = status.findViewById(R.id.footer);
        // Card one is the owner's and card two the driver's, as the text assertions below confirm.
        View owner = footer.findViewById(R.id.card_form_card_one);
        View driver = footer.findViewById(R.id.card_form_card_two);
        assertEquals(app.getString(R.string.owner), AppStart.find(owner, TextView.class).getText().toString());
        assertEquals(app.getString(R.string.driver), AppStart.find(driver, TextView.class).getText().toString());
        Drawn.assertApart(footer.findViewById(R.id.card_form_title_text), owner, driver, footer.findViewById(R.id.card_form_toggle_button));

        // This uptime is used as both the down time and the event time given to
        // MotionEvent.obtain.
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at local point (10, 10) is dispatched, with no ACTION_DOWN before it.
        // The test expects the owner's card to unfold on this event alone.
        owner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.settle(Duration.ZERO);
        TextView step = footer.findViewById(R.id.card_form_row_two).findViewById(R.id.QB);
        assertEquals(app.getString(R.string.garage_header), step.getText().toString());
        // The step is listed between the owner's and the driver's card, matching the class
        // comment's claim that it unfolds under the owner's card.
        Drawn.assertApart(owner, step, driver);
    }
}
