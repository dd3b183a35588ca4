/*
 * Runs one end-to-end climate start under Robolectric against the BackendServer that AppStart
 * starts once for the class and stops after it. The test registers a user and a car, activates its
 * services, publishes its climate record, marks the network validated and signs in before it opens
 * RemoteActivity. The climate button must start ActivitySafetyConditions for a result. That
 * activity is built from the captured intent and confirmed, and its RESULT_OK is handed back to
 * the remote screen by receiveResult. The sheet's swipe is then checked by polling the server's
 * climate record until hvacStatus reads on.
 */
package org.valmedex.service.nci.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.remote.view.RemoteActivity;
import org.valmedex.service.nci.remote.view.climate.command.ClimateCommandCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The remote screen's climate button of a combustion car with climate pre-settings: while its
 * climate is off, the button asks for the safety conditions first; accepted, they open the swipe
 * sheet, which offers the start, and the swipe starts the climate in the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivitySafetyConditionsTest {

    /**
     * Keys the vehicle record, the climate report and every later lookup of the car's climate on
     * the server.
     */
    private static final String VIN = "VIN00000000000082";

    /**
     * Set in startServer before the test runs and passed to AppStart.stopServer after the class.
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
    public void acceptedConditionsLetTheSwipeStartTheClimate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("climate@example.invalid", "Cli", "Mate");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Saloon");
        // These entries go into the car's record on the server, which the app fetches after
        // sign-in.
        car.put("ccsGen", "0");
        car.put("iceEvFlag", "ICE");
        // the climate pre-settings and the remote climate commands
        for (int uid : new int[] {R.string.NCI_UID_CLIMATE_CONTROL, R.string.NCI_NSN_UID_886,
                R.string.NCI_UID_98UP, R.string.NCI_UID_UP, R.string.NCI_UID_XF}) {
            // Each resource is resolved through the app, so the stored service key is the same
            // string the app's resources hold.
            server.setService(car, app.getString(uid), "ACTIVATED");
        }
        // The climate record is published before sign-in, so the climate card has a state to read
        // as soon as the remote screen opens.
        server.climate().report(VIN);
        server.signInAs(user);
        // The network is made validated before sign-in and before the screen is built, so no
        // command is sent while the phone reads offline.
        validatedNetwork(app);
        AppStart.signIn();

        ActivityController<RemoteActivity> controller = Robolectric.buildActivity(RemoteActivity.class,
                Henson.with(app).gotoRemoteActivity().build()).setup();
        RemoteActivity remote = controller.get();
        // the climate card reads the car's climate: off
        AppStart.waitWhile(() -> NCIApplication.getInstance2().getBridge().getClimateState() != 2, Duration.ofMillis(50));
        climateButton(remote).performClick();
        // The click only queues the start; getNextStartedActivityForResult returns null if nothing
        // was started for a result, and then reading .intent throws.
        Intent conditions = shadowOf(remote).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySafetyConditions.class.getName(), conditions.getComponent().getClassName());

        // the conditions cover the remote screen until they are confirmed
        controller.pause();
        // The conditions screen is built from the captured intent, so it gets the extras the
        // remote screen sent.
        ActivityController<ActivitySafetyConditions> covering = Robolectric.buildActivity(ActivitySafetyConditions.class, conditions).setup();
        assertEquals(covering.get().getString(R.string.s13_title_safety_conditions), String.valueOf(covering.get().getSupportActionBar().getTitle()));
        ActivitySafetyConditions safety = covering.get();
        ((SwitchCompat) safety.findViewById(R.id.toggleSwitchControl)).setChecked(true);
        safety.findViewById(R.id.toggleButton).performClick();
        assertTrue(safety.isFinishing());
        assertTrue(NCIApplication.getInstance2().getBridge().isSafetyConditionEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(safety).getResultCode());

        covering.pause();
        // The conditions screen is paused and the result is delivered before the remote screen
        // resumes, which is the platform's order: onActivityResult runs before the caller's
        // onResume.
        shadowOf(remote).receiveResult(conditions, Activity.RESULT_OK, null);
        controller.resume();
        // A zero settle runs the tasks already posted, among them the sheet's opening after the
        // result.
        AppStart.settle(Duration.ZERO);
        assertTrue(RemoteActivity.Companion.getSheetShown());
        // with the climate off the sheet offers the start
        assertEquals("Swipe to start climate control", String.valueOf(((TextView) remote.findViewById(R.id.tvStartClimate)).getText()));
        SwitchCompat swipe = remote.findViewById(R.id.swLock);
        // The switch reads as pressed while it toggles, as it would under a finger, and is
        // released afterwards.
        swipe.setPressed(true);
        swipe.toggle();
        swipe.setPressed(false);
        // The command reaches the server asynchronously, so the test polls the server's record
        // rather than the screen.
        AppStart.waitWhile(() -> !"on".equals(server.climate().car(VIN).hvacStatus), Duration.ofMillis(50));
        assertEquals("on", server.climate().car(VIN).hvacStatus);
    }

    /** The phone is on a validated network: the remote commands need the service reachable. */
    private static void validatedNetwork(Application app) {
        // Fresh capabilities with Wi-Fi transport, internet and validated are bound to the active
        // network; the shadow then returns them for that network.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * rvButtons fills only after the car's services load, so the helper waits until a climate card
     * is among its children. assertNotNull gives a readable failure if find still returns null
     * after the wait.
     */
    private static View climateButton(RemoteActivity screen) {
        ViewGroup buttons = screen.findViewById(R.id.rvButtons);
        AppStart.waitWhile(() -> find(buttons) == null, Duration.ofMillis(50));
        View card = find(buttons);
        assertNotNull("no climate card on the remote screen", card);
        return card.findViewById(R.id.climateButton);
    }

    /**
     * Returns the first direct child that is a ClimateCommandCardView, or null; nested views are
     * not searched.
     */
    private static View find(ViewGroup buttons) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof ClimateCommandCardView) {
                return buttons.getChildAt(i);
            }
        }
        return null;
    }
}
