package org.valmedex.service.nci.remote.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.remote.view.entrypoint.lanvevik.LanveVikCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The remote screen, opened from the dashboard's remote entry after the sign-in, sends the horn
 * and lights to the car: the stand-in takes the command, the action status that the app then polls
 * is complete, and the screen shows the remote state until its reset five seconds later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteActivityTest {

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
    public void hornAndLightsReachTheCarAndTheScreenShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        server.setService(car, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.setService(car, app.getString(R.string.NCI_UID_HL), "ACTIVATED");
        server.signInAs(user);
        validatedNetwork(app);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the intent that the dashboard's remote card (MoreRemoteCardView) starts
        Intent intent = Henson.with(app).gotoRemoteActivity().build();
        RemoteActivity screen = Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        View remoteState = screen.findViewById(R.id.tvRemoteState);
        assertEquals(View.GONE, remoteState.getVisibility());

        hornAndLightsButton(screen).performClick();
        // the command, then the status poll that the app starts after its first delay
        for (int i = 0; i < 150 && remoteState.getVisibility() != View.VISIBLE; i++) {
            AppStart.settle(Duration.ofMillis(10));
            Thread.sleep(100);
        }

        assertEquals("horn_lights", server.remote().car(VIN).lastHornLights.get("target"));
        assertEquals("start", server.remote().car(VIN).lastHornLights.get("action"));
        assertEquals(View.VISIBLE, remoteState.getVisibility());
        AppStart.settle(Duration.ofSeconds(5));
        assertEquals(View.GONE, remoteState.getVisibility());
    }

    /** The phone is on a validated network, which the status poll's work waits for. */
    private static void validatedNetwork(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static View hornAndLightsButton(RemoteActivity screen) {
        ViewGroup buttons = screen.findViewById(R.id.rvButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof LanveVikCardView) {
                return buttons.getChildAt(i).findViewById(R.id.car_entry_point_button);
            }
        }
        throw new AssertionError("no horn and lights button on the remote screen");
    }
}
