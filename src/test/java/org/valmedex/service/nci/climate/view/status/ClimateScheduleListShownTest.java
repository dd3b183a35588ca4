/*
 * Signs in a user whose car has climate control active and opens the dashboard so startup loading
 * can run. It then builds the climate screen from its Henson intent. The schedule card is located
 * by type in that screen's view tree. The test waits until the card's list has entries and checks
 * that the empty-list text is gone. The server is started once for the class and stopped after it.
 */
package org.valmedex.service.nci.climate.view.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.climate.view.ClimateActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A signed-in user opens the climate schedules of a car: once the car's schedules are listed, the
 * card shows no empty-list text beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClimateScheduleListShownTest {

    /**
     * The same VIN links the vehicle added to the user with the climate record that report
     * creates.
     */
    private static final String VIN = "VIN00000000000084";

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
    public void theListedSchedulesHideTheEmptyText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("schedules@example.invalid", "Sid", "Schedule");
        // Marks the account as already set up before sign-in.
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Saloon");
        car.put("ccsGen", "1");
        // a model whose climate schedules the app reads
        car.put("modelCode", "FE0");
        // These two service ids are set to ACTIVATED for the car.
        for (int uid : new int[] {R.string.NCI_NSN_UID_H1EU, R.string.NCI_UID_CLIMATE_CONTROL}) {
            server.setService(car, app.getString(uid), "ACTIVATED");
        }
        // Gives the car a reported climate state before the app first asks for it.
        server.climate().report(VIN);
        server.signInAs(user);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // Without the validated capability, connectivity checks would see the active network as
        // not online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Sign-in hands back the intent for the screen that follows it, here the dashboard.
        Intent next = AppStart.signIn();
        Robolectric.buildActivity(VehicleActivityDefault.class, next).setup();
        // A second of settling lets the dashboard's startup loading finish before the climate
        // screen opens.
        AppStart.settle(Duration.ofSeconds(1));

        ClimateActivity screen = Robolectric.buildActivity(ClimateActivity.class, Henson.with(app).gotoClimateActivity().build()).setup().get();
        // Located by type, since only the card class, not an id, is known here.
        ClimateXfkScheduleCardView card = find(screen.getWindow().getDecorView(), ClimateXfkScheduleCardView.class);
        RecyclerView list = card.findViewById(R.id.schedule_list);
        // Waits out both a missing adapter and an adapter that is still empty.
        AppStart.waitWhile(() -> list.getAdapter() == null || list.getAdapter().getItemCount() == 0, Duration.ofMillis(50));
        // The list holds five entries once the schedules load.
        assertEquals(5, list.getAdapter().getItemCount());
        // GONE, not INVISIBLE, so the empty text also takes no space beside the list.
        assertEquals(View.GONE, card.findViewById(R.id.climate_empty_text).getVisibility());
    }
}
