/*
 * Opens the vehicle data screen and, from it, the companion screen, using helpers from
 * CompanionMainActivityTest. It then broadcasts that the Bluetooth adapter is off. The companion
 * screen must finish with RESULT_OK. The test passes that result back to the vehicle data screen
 * by hand and checks that its dialog tagged "info" shows the Bluetooth-changed message.
 */
package org.valmedex.service.nci.companion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * Bluetooth turned off while the companion screen is open ends it, and the vehicle data screen
 * that opened it tells the user that Bluetooth went off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompanionBluetoothOffTest {

    /**
     * Static because the static class hooks start and stop it.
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
    public void bluetoothOffEndsTheCompanionScreen() throws Exception {
        // Both screens are returned for the test to drive directly.
        VehicleDataActivity vehicleData = CompanionMainActivityTest.openVehicleData(server, "driver@example.invalid");
        CompanionMainActivity companion = CompanionMainActivityTest.openCompanion(vehicleData);

        // the system tells that the adapter went off
        companion.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The main looper is paused, so the broadcast is only delivered once queued work runs.
        AppStart.settle(Duration.ZERO);
        assertTrue(companion.isFinishing());
        // The finish comes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(companion).getResultCode());

        // The companion's own intent is the one its launch recorded, which lets the shadow find
        // the request code.
        shadowOf(vehicleData).receiveResult(companion.getIntent(), shadowOf(companion).getResultCode(),
                shadowOf(companion).getResultIntent());
        AppStart.settle(Duration.ZERO);
        // Null means the result raised no dialog, or one under another tag.
        DialogFragment info = (DialogFragment) vehicleData.getSupportFragmentManager().findFragmentByTag("info");
        assertNotNull("no dialog was shown", info);
        // The dialog's message sits in the platform's standard message view.
        TextView message = info.getDialog().findViewById(android.R.id.message);
        assertEquals(vehicleData.getString(R.string.bluetoothStateChangedMessage), String.valueOf(message.getText()));
    }
}
