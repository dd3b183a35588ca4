/*
 * Opens the climate screen through HvacScreen.open for a car with no seat heater, taps start with
 * nothing selected, and waits for the screen's answer. The answer is read from the latest dialog:
 * the shows helper walks that dialog's view tree looking for the no-setting message. The test then
 * reads the server's record of the same car to prove that no start reached it. The server is
 * shared across the class and lives from the class setup to the class teardown.
 */
package org.valmedex.service.nci.climate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.ClimateBackend;

/**
 * On the climate screen, a start with nothing selected (no climate control, seat or steering
 * heater, defroster) sends no command: the screen tells that no setting is selected, and the car's
 * climate stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HVACSettingsNoSettingTest {

    /**
     * Static so the static class hooks can start and stop it; one server serves every test in the
     * class.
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
    public void startWithNothingSelectedSendsNoCommand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same VIN as the one passed to open, so this record is the car the screen talks to.
        ClimateBackend.Car car = server.climate().car("VIN00000000000004");
        // Returns only after the one-time page reads Off, so the start below acts on a settled
        // screen.
        HVACSettingsActivity climate = HvacScreen.open(server, "idle@example.invalid", "VIN00000000000004");
        View start = climate.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        // a car with no seat heater shows no seat rows
        assertFalse(climate.findViewById(R.id.tvHeater).isShown());
        // The passenger heater button must be hidden as well as the heater row.
        assertFalse(climate.findViewById(R.id.btn_heater_passenger).isShown());

        start.performClick();
        // The dialog appears only as queued work runs, so the test polls until ShadowDialog
        // reports one.
        AppStart.waitWhile(() -> ShadowDialog.getLatestDialog() == null, Duration.ofMillis(100));

        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        // Matches the whole message text, not a substring, anywhere in the dialog window.
        assertTrue(shows(alert.getWindow().getDecorView(), app.getString(R.string.no_setting_selected)));
        // Status still "off" and no target temperature means no start command changed the car.
        assertEquals("off", car.hvacStatus);
        assertNull(car.targetTemperature);
    }

    /**
     * Depth-first search. A TextView with the text counts only if isShown is true for it and its
     * ancestors. A hidden match does not end the search, so a shown twin later in the tree still
     * returns true.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached for a leaf that is not a matching TextView, or a group where no child matched.
        return false;
    }
}
