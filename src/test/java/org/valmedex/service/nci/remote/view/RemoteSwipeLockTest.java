/*
 * Walks one user through a swipe lock under Robolectric against the BackendServer that AppStart
 * starts for the class. After sign-in the dashboard is built and settled before RemoteActivity
 * opens from the Henson intent. The test waits for the lock status to read unlocked and checks
 * that the settings row's switches are hidden. It then opens the sheet from the lock button,
 * closes it with back and opens it again, and checks the sheet's texts and that it lies above the
 * bottom bar. Finally it toggles the swipe switch and waits until the server's remote record for
 * the car reads locked.
 */
package org.valmedex.service.nci.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.LockCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A first-generation car is locked by a swipe: from the dashboard the user opens the remote
 * screen (the shared settings row's switches stay hidden there), its lock button opens the sheet
 * that offers the lock above the bottom bar, and the swipe locks the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteSwipeLockTest {

    /**
     * Keys the vehicle record and the server's remote record that the final check reads.
     */
    private static final String VIN = "VIN00000000000002";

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
    public void theSwipeLocksTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("swipe@example.invalid", "Sam", "Swipe");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        // RemoteActivityTest sets the same ccsGen value, activates NCI_NSN_UID_STOP_CHARGING as
        // well, and confirms its lock in a dialog instead of this sheet.
        car.put("ccsGen", "1");
        for (int service : new int[] {R.string.NCI_UID_LOCK_STATUS, R.string.NCI_NSN_UID_886, R.string.NCI_UID_REMOTE_LOCK}) {
            server.setService(car, app.getString(service), "ACTIVATED");
        }
        server.signInAs(user);
        // Validated is added to the capabilities the active network already has, instead of
        // building new ones as validatedNetwork does in the other tests.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent next = AppStart.signIn();
        // The dashboard is built and settled for a second first, so the remote screen opens after
        // the dashboard's start-up work has run.
        Robolectric.buildActivity(VehicleActivityDefault.class, next).setup();
        AppStart.settle(Duration.ofSeconds(1));

        RemoteActivity screen = Robolectric.buildActivity(RemoteActivity.class, Henson.with(app).gotoRemoteActivity().build()).setup().get();
        TextView lockStatus = screen.findViewById(R.id.lockStatusText);
        String unlocked = app.getString(R.string.lockStatusUnlocked);
        // Polls every 100 ms until the lock status shows the unlocked text, which shows the car's
        // status arrived before the switches and the button are checked.
        AppStart.waitWhile(() -> !unlocked.contentEquals(lockStatus.getText()), Duration.ofMillis(100));
        // isShown is false if the view or any of its parents is not visible, so these checks also
        // hold if the whole settings row is hidden.
        assertFalse(screen.findViewById(R.id.settingsRowSwitch1).isShown());
        assertFalse(screen.findViewById(R.id.settingsRowSwitch2).isShown());

        lockButton(screen).performClick();
        AppStart.settle(Duration.ofMillis(500));
        assertTrue(RemoteActivity.Companion.getSheetShown());
        // back hides the sheet and keeps the screen; the lock button opens it again
        screen.getOnBackPressedDispatcher().onBackPressed();
        AppStart.settle(Duration.ofMillis(500));
        assertFalse(RemoteActivity.Companion.getSheetShown());
        assertFalse(screen.isFinishing());
        lockButton(screen).performClick();
        AppStart.settle(Duration.ofMillis(500));
        // The lock sheet uses the same tvStartClimate and swLock ids that
        // ActivitySafetyConditionsTest reads for the climate start; here the text offers the lock.
        TextView offer = screen.findViewById(R.id.tvStartClimate);
        assertEquals("Swipe to lock", String.valueOf(offer.getText()));
        TextView confirm = screen.findViewById(R.id.cbConfirm);
        SwitchCompat swipe = screen.findViewById(R.id.swLock);
        Drawn.assertApart(swipe, offer, confirm);
        assertTrue(confirm.getText().length() > 0);
        // the sheet lies over the bottom bar
        assertTrue(screen.findViewById(R.id.vItmLockUnlock).getZ() > screen.findViewById(R.id.nav_view).getZ());

        // The switch reads as pressed during the toggle, as under a finger, and is released
        // afterwards.
        swipe.setPressed(true);
        swipe.toggle();
        swipe.setPressed(false);
        // The lock goes to the server asynchronously, so the test polls the server's record for
        // the car.
        AppStart.waitWhile(() -> !"locked".equals(server.remote().car(VIN).lockStatus), Duration.ofMillis(50));
        assertEquals("locked", server.remote().car(VIN).lockStatus);
    }

    /**
     * Waits only until the list has any child, then scans the direct children once for a
     * LockCardView and throws if none is there at that moment.
     */
    private static View lockButton(RemoteActivity screen) {
        ViewGroup buttons = screen.findViewById(R.id.rvButtons);
        AppStart.waitWhile(() -> buttons.getChildCount() == 0, Duration.ofMillis(50));
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof LockCardView) {
                return buttons.getChildAt(i).findViewById(R.id.car_entry_point_button);
            }
        }
        throw new AssertionError("no lock button on the remote screen");
    }
}
