/*
 * Drives the default dashboard against the BackendServer. A user with one nicknamed car signs in,
 * and the test waits for the toolbar to show the nickname. It checks the garage and offences cards
 * for their text and placement, then reads the service card's due text before and after a refresh.
 * Between the two reads the back end records a past due date. The refresh listener is then called
 * directly, so the card reloads and must switch to the due-now text.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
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
import standin.VehicleBackend;

/**
 * The dashboard that the start opens for a user with one vehicle: it shows the vehicle's name and
 * its service card, whose due date the back end answers; a pull to refresh asks the back end again
 * and the card shows the new answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityDefaultTest {

    /**
     * Shared by the added vehicle and the later due-date post; the two must match for the post to
     * reach this car.
     */
    private static final String VIN = "VIN00000000000001";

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
    public void pullToRefreshShowsTheServiceDueDateTheBackEndAnswersNow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("vehicleNickName", "Blue car");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // the maintenance services that show the service card
        server.setService(vehicle, app.getString(R.string.NCI_UID_MAINTENANCE), "ACTIVATED");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_M42A_1), "ACTIVATED");
        server.signInAs(user);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // The title is polled until it reads the nickname, not the model name given to addVehicle.
        // The assertion after the wait fails if it never did.
        AppStart.waitWhile(() -> !"Blue car".equals(((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Blue car", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());

        // the ownership card names itself under the garage header
        Drawn.assertApart(dashboard.findViewById(R.id.headerTitleText), dashboard.findViewById(R.id.ownershipCardTitle),
                dashboard.findViewById(R.id.ownershipCardSubtitle));
        // the offences card names itself and each of its three counts
        TextView offenses = dashboard.findViewById(R.id.offenses_card_title);
        NestedScrollView scroll = dashboard.findViewById(R.id.vehicle_default_scroll);
        // Scrolling by the child's full height reaches the end, because NestedScrollView clamps
        // scrollTo to its range. The counts are checked from there, and the view returns to the
        // top before the due text is read.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppStart.settle(Duration.ZERO);
        View[] counts = {dashboard.findViewById(R.id.timeCountTextView), dashboard.findViewById(R.id.areaCountTextView), dashboard.findViewById(R.id.speedCountTextView)};
        // Each label id sits at the same index as its count view (time, area, speed), so both
        // arrays must keep the same order and length.
        int[] labels = {R.string.offenses_time_label, R.string.offenses_area_label, R.string.offenses_speed_label};
        for (int i = 0; i < counts.length; i++) {
            // The label is taken as the second child of the count's own parent. A layout that
            // reorders that container breaks this lookup with a wrong text or a
            // ClassCastException.
            TextView label = (TextView) ((ViewGroup) counts[i].getParent()).getChildAt(1);
            assertEquals(app.getString(labels[i]), label.getText().toString());
            Drawn.assertApart(offenses, counts[i], label);
        }
        scroll.scrollTo(0, 0);
        TextView due = dashboard.findViewById(R.id.vehicle_service_due);
        assertEquals(app.getString(R.string.vehicle_service_default_due), due.getText().toString());

        // a due date recorded meanwhile, already passed
        VehicleBackend.of(server).postDueDate(user.id, VIN, "20200101", null);
        // The cast relies on the scroll view's direct parent being the SwipeRefreshLayout.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) dashboard.findViewById(R.id.vehicle_default_scroll).getParent();
        // The listener is read from the layout's private mListener field, so onRefresh runs as it
        // would after a pull, with no drag gesture. getDeclaredField throws NoSuchFieldException
        // if the library names the field otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The default due text was asserted before the post, so the due-now text can only come
        // from the answer the refresh fetched.
        AppStart.waitWhile(() -> !app.getString(R.string.vehicle_service_due_now).equals(due.getText().toString()), Duration.ofMillis(100));
        assertEquals(app.getString(R.string.vehicle_service_due_now), due.getText().toString());
    }
}
