package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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

/**
 * A user with two cars: the dashboard's garage lists both, and picking the other one opens the
 * dashboard of that car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleSwitchTest {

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
        for (String[] car : new String[][] {{"VIN00000000000021", "Blue car"}, {"VIN00000000000022", "Red car"}}) {
            Map<String, Object> vehicle = server.addVehicle(user, car[0], "Hatchback");
            vehicle.put("vehicleNickName", car[1]);
            vehicle.put("nickname", car[1]);
            server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        }
        server.signInAs(user);

        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.waitWhile(() -> !"Blue car".equals(((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString()), Duration.ofMillis(100));
        assertEquals("Blue car", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle().toString());

        dashboard.findViewById(R.id.headerTitleText).performClick();
        RecyclerView garage = dashboard.findViewById(R.id.headerGarageList);
        garage.measure(0, 0);
        garage.layout(0, 0, 1000, 1000);
        assertEquals(2, garage.getAdapter().getItemCount());
        garage.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.settle(Duration.ZERO);

        VehicleActivityDefault other = Dashboards.open(VehicleActivityDefault.class);
        assertEquals("Red car", ((Toolbar) other.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
