package org.valmedex.service.nci.remote.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.LockCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The remote screen, opened from the dashboard's remote entry after the sign-in, locks the car:
 * its lock button asks the back end for the PIN code status and confirms, the stand-in takes the
 * lock command, the action status that the app then polls is complete, and the screen's lock
 * status card reads the car locked.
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
    public void lockReachesTheCarAndTheScreenReadsItLocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        // a second-generation car: its lock needs no PIN code
        car.put("ccsGen", "1");
        for (int service : new int[] {R.string.NCI_NSN_UID_STOP_CHARGING, R.string.NCI_UID_LOCK_STATUS,
                R.string.NCI_NSN_UID_886, R.string.NCI_UID_REMOTE_LOCK}) {
            server.setService(car, app.getString(service), "ACTIVATED");
        }
        server.signInAs(user);
        validatedNetwork(app);

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the intent that the dashboard's remote card (MoreRemoteCardView) starts
        Intent intent = Henson.with(app).gotoRemoteActivity().build();
        RemoteActivity screen = Robolectric.buildActivity(RemoteActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.remoteCommands), String.valueOf(screen.getSupportActionBar().getTitle()));
        TextView lockStatus = screen.findViewById(R.id.lockStatusText);
        AppStart.waitWhile(() -> !app.getString(R.string.lockStatusUnlocked).equals(lockStatus.getText().toString()), Duration.ofMillis(100));
        assertEquals(app.getString(R.string.lockStatusUnlocked), lockStatus.getText().toString());
        Drawn.assertApart(lockStatus, screen.findViewById(R.id.unlockButton), screen.findViewById(R.id.unlockText));

        Dialog before = ShadowDialog.getLatestDialog();
        lockButton(screen).performClick();
        AppStart.waitWhile(() -> ShadowDialog.getLatestDialog() == before, Duration.ofMillis(10));
        // the PIN code status came back: the screen asks to confirm the lock
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter your PIN code to lock the doors.", String.valueOf(((TextView) confirm.findViewById(android.R.id.message)).getText()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the command, then the status poll that the app starts after its first delay
        String locked = app.getString(R.string.lockStatusLocked);
        AppStart.waitWhile(() -> !locked.contentEquals(lockStatus.getText()), Duration.ofMillis(10));

        assertEquals("locked", server.remote().car(VIN).lockStatus);
        assertEquals(locked, lockStatus.getText().toString());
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

    private static View lockButton(RemoteActivity screen) {
        ViewGroup buttons = screen.findViewById(R.id.rvButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof LockCardView) {
                return buttons.getChildAt(i).findViewById(R.id.car_entry_point_button);
            }
        }
        throw new AssertionError("no lock button on the remote screen");
    }
}
