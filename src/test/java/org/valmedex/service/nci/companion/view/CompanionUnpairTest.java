/*
 * Drives the unpair flow on a car that CompanionMainActivityTest.associate has already signed in,
 * opened and picked in the chooser. The test clicks the app bar's unpair button, picks an item in
 * the options dialog, then presses the positive button of the dialog fragment tagged "info". The
 * paused main looper is settled after each step. It then checks the bridge's stored car and which
 * fragment the container holds.
 */
package org.valmedex.service.nci.companion.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.garritix.NCIApplication;

import app.vehicle.ui.WelcomeFragment;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The associated car's details page unpairs the phone from the car: its unpair button offers the
 * unpairing, whose confirmation forgets the car, and the screen goes back to its welcome page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CompanionUnpairTest {

    /**
     * Set once per class by startServer and released by stopServer, so every test here uses the
     * same back end.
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
    public void unpairingForgetsTheCar() throws Exception {
        // associate returns only after the chooser's result has been dispatched and the looper
        // settled, so a car should already be stored here.
        CompanionMainActivity companion = CompanionMainActivityTest.associate(server, "owner@example.invalid", "Family Car");
        // Guards the precondition, so that a null later can come only from the unpairing.
        assertNotNull(NCIApplication.getInstance().getBridge().getConnectedCars());

        companion.findViewById(R.id.app_bar_unpair_button).performClick();
        // With the looper paused, the click only posts its work; settling runs it, so
        // getLatestDialog sees the options dialog.
        AppStart.settle(Duration.ZERO);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // the first option unpairs
        options.getListView().performItemClick(null, 0, 0);
        // Settling commits the transaction that adds the confirmation, so findFragmentByTag can
        // find it.
        AppStart.settle(Duration.ZERO);
        DialogFragment confirmation = (DialogFragment) companion.getSupportFragmentManager().findFragmentByTag("info");
        assertNotNull("no confirmation was shown", confirmation);
        ((AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settled for 200 ms rather than zero, so the unpairing and the page change it triggers
        // can finish before the checks.
        AppStart.settle(Duration.ofMillis(200));

        assertNull(NCIApplication.getInstance().getBridge().getConnectedCars());
        Fragment shown = companion.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // Together with the null car above, this shows the association was removed and the screen
        // swapped its content.
        assertTrue(String.valueOf(shown), shown instanceof WelcomeFragment);
    }
}
