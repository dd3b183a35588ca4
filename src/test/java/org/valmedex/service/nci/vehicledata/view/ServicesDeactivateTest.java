/*
 * Walks the deactivation flow from a car's data screen to the back end. After sign-in, the test
 * waits for the user context's profile, then opens VehicleDataActivity for the car. It finds the
 * deactivate row by its text and follows the started intent to VehicleActivityServicesTrigger.
 * There it checks the vertical order of the views, that the button starts disabled and the tick
 * box enables it, and that a click leaves the car's first service DEACTIVATED. rowWithText and
 * hasText search the list's rows depth-first for a TextView whose text matches exactly.
 */
package org.valmedex.service.nci.vehicledata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesTrigger;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The owner deactivates a car's services from its data screen: the deactivate row opens the
 * services screen, whose title, text, tick box and button stand one under another; the button
 * works once the box is ticked, and the back end then holds the services deactivated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesDeactivateTest {

    /**
     * Passed to the data screen through Henson and used for the seeded car.
     */
    private static final String VIN = "VIN00000000000273";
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
    public void theDeactivateScreenDeactivatesTheServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("quitter@example.invalid", "Quin", "Quitter");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // the dashboard that the sign-in opens loads the user's profile, whose country the request names
        Robolectric.buildActivity(VehicleActivityDefault.class, AppStart.signIn()).setup();
        // A null profile keeps this loop polling, so the data screen is built only after the
        // profile is set.
        AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(100));

        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        RecyclerView list = data.findViewById(R.id.recycler_list_recycler_view);
        // The width is exactly 1080 and the height UNSPECIFIED, then a layout 100000 pixels tall.
        // This lets the RecyclerView bind every row, so the deactivate row is among the children
        // that rowWithText searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 100000);
        // The row is found by its shown text rather than by its position, so a change in the
        // list's row order does not break the lookup.
        rowWithText(list, app.getString(R.string.services_deactivate_title)).performClick();
        // The click only starts an activity. shadowOf(app) returns that intent, and the test
        // builds the activity itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleActivityServicesTrigger.class.getName(), next.getComponent().getClassName());
        VehicleActivityServicesTrigger services = Robolectric.buildActivity(VehicleActivityServicesTrigger.class, next).setup().get();
        // Lets pending work run so the screen's views are filled before the checks.
        AppStart.settle(Duration.ZERO);

        CheckBox box = services.findViewById(R.id.detailCheckBox);
        View button = services.findViewById(R.id.detailSecondToggle);
        assertEquals(app.getString(R.string.deactivateTitle), ((TextView) services.findViewById(R.id.detailBadgeView)).getText().toString());
        // The views are passed in the top-to-bottom order the class comment gives: toolbar, title
        // badge, text row, tick box, button.
        Drawn.assertApart(services.findViewById(R.id.toolbar), services.findViewById(R.id.detailBadgeView),
                services.findViewById(R.id.detailRowLayoutB), box, button);
        // the title stands in the toolbar: the bar holds no empty title line under it
        assertFalse(services.findViewById(R.id.toolbarTitleText).isShown());
        // The button must start disabled. Ticking the box is the only step between this check and
        // the enabled check.
        assertFalse(button.isEnabled());
        box.performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        // The first map in the car's "services" list is the stop-charging service, the only one
        // seeded. The wait reads this same map, so the server has to change it in place.
        Map<?, ?> service = (Map<?, ?>) ((List<?>) vehicle.get("services")).get(0);
        AppStart.waitWhile(() -> !"DEACTIVATED".equals(service.get("activationState")), Duration.ofMillis(100));
        assertEquals("DEACTIVATED", service.get("activationState"));
    }

    /** The row of the list that shows the text. */
    private static View rowWithText(RecyclerView list, String text) {
        // Only bound children are searched, so the list must be measured and laid out before this
        // is called, as the test does.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                return row;
            }
        }
        // No child matched, so the test fails and names the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Searches depth-first. A TextView matches only on exact text, a ViewGroup matches if any
     * descendant does, and any other view never matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters against the CharSequence, so styled or spanned
            // text matches on its characters alone.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
