/*
 * Signs in a user with two cars and walks the dashboard's garage list from its header. Each car is
 * seeded with the same nickname under two keys and an activated stop-charging service. The first
 * car, nicknamed "-", must show its model both as the toolbar title and as the first garage row.
 * After laying out the list, the test taps the second row. It expects another
 * VehicleActivityDefault, titled with that car's nickname.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A user with two cars: the dashboard's garage lists both, the one whose nickname is "-" by its
 * model, as the dashboard's title names it, and picking the other one opens the dashboard of that
 * car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleSwitchTest {

    /**
     * Set once for the class's one test and released after it.
     */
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
    public void theGarageSwitchesTheDashboardToTheOtherCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("two@example.invalid", "Tess", "Two");
        user.created = true;
        // Each row holds a VIN, a model and a nickname. The "-" nickname of the first car is the
        // case the asserts expect to read as its model, "Estate".
        for (String[] car : new String[][] {{"VIN00000000000021", "Estate", "-"}, {"VIN00000000000022", "Hatchback", "Blue car"}}) {
            Map<String, Object> vehicle = server.addVehicle(user, car[0], car[1]);
            // Both nickname keys get the same value, so the result does not depend on which key
            // the app reads.
            vehicle.put("vehicleNickName", car[2]);
            vehicle.put("nickname", car[2]);
            server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        }
        server.signInAs(user);

        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Polls until the toolbar shows the first car's model, since the title may not be set when
        // setup returns.
        AppStart.waitWhile(() -> !"Estate".equals(((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Estate", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());

        // Tapping the header title opens the garage list that the next line reads.
        dashboard.findViewById(R.id.headerTitleText).performClick();
        RecyclerView garage = dashboard.findViewById(R.id.headerGarageList);
        // Lets the work posted by the click run before the rows are read.
        AppStart.settle(Duration.ZERO);
        // the car whose nickname is "-" reads its model, as the dashboard's title, the rows apart
        assertEquals("Estate", ((TextView) garage.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        Drawn.assertApart(dashboard.findViewById(R.id.toolbar), garage.getChildAt(0), garage.getChildAt(1));
        // A MeasureSpec of 0 means UNSPECIFIED with size 0 for both sides. The fixed 1000 by 1000
        // layout then gives the adapter room to bind both rows, so
        // findViewHolderForAdapterPosition(1) has a holder.
        garage.measure(0, 0);
        garage.layout(0, 0, 1000, 1000);
        assertEquals(2, garage.getAdapter().getItemCount());
        // Position 1 is the "Blue car" row. Picking it starts another dashboard, which
        // Dashboards.open picks up below.
        garage.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.settle(Duration.ZERO);

        VehicleActivityDefault other = Dashboards.open(VehicleActivityDefault.class);
        assertEquals("Blue car", ((Toolbar) other.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
