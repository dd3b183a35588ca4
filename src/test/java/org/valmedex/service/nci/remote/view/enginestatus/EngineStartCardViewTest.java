/*
 * Starts the engine from the dashboard of a combustion car under Robolectric with native graphics,
 * against the BackendServer that AppStart starts for the class. The car has a single activated
 * service; after sign-in the dashboard is built and settled, and the engine card is found by a
 * recursive view search and awaited until visible. The climate card must be gone, and the
 * dashboard is scrolled to the engine card before the drawing check and the click. The click
 * passes only when the card shows the running text and the server's remote record for the car
 * reports the engine running.
 */
package org.valmedex.service.nci.remote.view.enginestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import androidx.core.widget.NestedScrollView;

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
import org.valmedex.service.nci.climate.view.status.ClimateStatusCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The dashboard's remote engine card of a combustion car starts the engine: the start command
 * reaches the car, the action status that the app polls is complete, and the card counts the
 * engine's run time down. The car has no climate service, so the dashboard shows no climate card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineStartCardViewTest {

    /**
     * Keys the vehicle record and the server's remote record that the final check reads.
     */
    private static final String VIN = "VIN00000000000041";

    /**
     * Set in startServer and handed to AppStart.stopServer after the class.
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
    public void startsTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("engine@example.invalid", "Eli", "Engine");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Saloon");
        car.put("ccsGen", "1");
        car.put("iceEvFlag", "ICE");
        // This is the only service the car gets, which is why the climate card below must stay
        // GONE while the engine card turns visible.
        server.setService(car, app.getString(R.string.NCI_UID_LA), "ACTIVATED");
        server.signInAs(user);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Validated is added to the active network's existing capabilities, so the action status
        // poll can run.
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        // The card is looked up once after settling and may still be hidden, so its visibility is
        // awaited separately; if find returns null, the wait's lambda throws a
        // NullPointerException.
        EngineStartCardView card = find(dashboard.getWindow().getDecorView());
        AppStart.waitWhile(() -> card.getVisibility() != View.VISIBLE, Duration.ofMillis(100));
        assertEquals(View.VISIBLE, card.getVisibility());
        // the car has no climate service: no climate card beside the engine's
        ClimateStatusCardView climate = AppStart.find(dashboard.getWindow().getDecorView(), ClimateStatusCardView.class);
        assertEquals(View.GONE, climate.getVisibility());
        ((NestedScrollView) dashboard.findViewById(R.id.vehicle_default_scroll)).scrollTo(0, card.getTop());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(card.findViewById(R.id.imb_es_image), card.findViewById(R.id.tv_es_status));

        card.findViewById(R.id.imb_es_image).performClick();
        TextView status = card.findViewById(R.id.tv_es_status);
        String running = app.getString(R.string.ver_text_cp_es_engine_running);
        // The status text changes only after the command's action completes, so the wait covers
        // both the command and the poll.
        AppStart.waitWhile(() -> !running.contentEquals(status.getText()), Duration.ofMillis(100));
        assertTrue(server.remote().car(VIN).engineRunning);
        assertEquals(running, status.getText().toString());
    }

    /**
     * Depth-first search in child order that returns the first EngineStartCardView, the view
     * itself included, or null if the tree holds none.
     */
    private static EngineStartCardView find(View view) {
        if (view instanceof EngineStartCardView) {
            return (EngineStartCardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EngineStartCardView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
