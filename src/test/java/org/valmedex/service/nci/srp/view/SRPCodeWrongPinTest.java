package org.valmedex.service.nci.srp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.remote.view.entrypoint.lockunlock.UnlockCardView;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A wrong PIN code goes through the same SRP exchange, but its proof does not match the code that
 * the car enrolled: the car refuses the unlock and stays locked, and the app shows the refusal. The
 * finished code screen then no longer answers: the next unlock with the right code opens the car.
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
        // the refusal, which the car reports as a failed SRP check, is shown
        String refusal = RuntimeEnvironment.getApplication().getString(R.string.ERROR_41_12andER_41_31);
        SRPCodeActivityTest.waitFor(() -> shows(BaseApplication.getInstance().getCurrentActivity().getWindow().getDecorView(), refusal));
        assertTrue(shows(BaseApplication.getInstance().getCurrentActivity().getWindow().getDecorView(), refusal));

        // the next unlock with the right code: the finished screen no longer answers its exchange
        SRPCodeActivity again = SRPCodeActivityTest.openCode(unlock);
        ((TextView) again.findViewById(R.id.pinEntryField)).setText("1234");
        SRPCodeActivityTest.waitFor(() -> "unlocked".equals(server.remote().car(SRPCodeActivityTest.VIN).lockStatus));
        assertEquals("unlocked", server.remote().car(SRPCodeActivityTest.VIN).lockStatus);
        assertEquals(1, server.remote().car(SRPCodeActivityTest.VIN).refused);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
