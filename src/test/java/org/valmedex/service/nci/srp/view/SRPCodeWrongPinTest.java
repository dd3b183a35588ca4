package org.valmedex.service.nci.srp.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A wrong PIN code goes through the same SRP exchange, but its proof does not match the code that
 * the car enrolled: the car refuses the unlock and stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SRPCodeWrongPinTest {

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
    public void aWrongPinIsRefused() throws Exception {
        UnlockCardView unlock = SRPCodeActivityTest.setPin(server, "1234");
        SRPCodeActivity code = SRPCodeActivityTest.openCode(unlock);
        ((TextView) code.findViewById(R.id.pinEntryField)).setText("4321");
        SRPCodeActivityTest.waitFor(() -> server.remote().car(SRPCodeActivityTest.VIN).refused > 0);
        assertEquals(1, server.remote().car(SRPCodeActivityTest.VIN).refused);
        assertEquals("locked", server.remote().car(SRPCodeActivityTest.VIN).lockStatus);
    }
}
