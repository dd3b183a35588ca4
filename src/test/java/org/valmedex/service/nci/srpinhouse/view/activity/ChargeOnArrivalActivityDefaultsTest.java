/*
 * Uses its own car and user, so the charge on arrival starts without stored levels. The arrival
 * screen is built from the settings screen's started intent, changed, and closed with back. A
 * second screen is then built from a new intent, so its labels show only what the first screen
 * stored, not the first screen's state.
 */
package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The charge on arrival with no stored levels: raising only the destination's level keeps the
 * station's level at the 10 % that its slider shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeOnArrivalActivityDefaultsTest {

    private static final String VIN = "VIN00000000000363";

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
    public void raisingTheDestinationKeepsTheStationAtItsDefault() throws Exception {
        ActivityController<RouteSearchActivity> route = RouteSearchActivityTest.open(server, "arrival-default@example.invalid", VIN, 300);
        route.get().findViewById(R.id.tvChargeSettings).performClick();
        Intent settingsIntent = shadowOf(route.get()).getNextStartedActivityForResult().intent;
        SrpSettingsActivity settings = Robolectric.buildActivity(SrpSettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.settings_row_one).performClick();
        ChargeOnArrivalActivity arrival = Robolectric.buildActivity(ChargeOnArrivalActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // With nothing stored, the station's level starts at 10.
        assertEquals("10%", String.valueOf(((TextView) arrival.findViewById(R.id.stationLabel)).getText()));
        // One step raises the destination from its default of 10 to 20, while the station's level
        // is left alone.
        arrival.findViewById(R.id.destinationIncreaseButton).performClick();
        arrival.getOnBackPressedDispatcher().onBackPressed();

        // The arrival row is clicked again on the same settings screen, which gives a fresh intent
        // for the second arrival screen.
        settings.findViewById(R.id.settings_row_one).performClick();
        ChargeOnArrivalActivity reopened = Robolectric.buildActivity(ChargeOnArrivalActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // In paused looper mode, posted work waits until the main looper is idled, so the labels
        // are read only after the new screen has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        // Still 10: raising the destination must not change the station's level or store a value
        // for it.
        assertEquals("10%", String.valueOf(((TextView) reopened.findViewById(R.id.stationLabel)).getText()));
        assertEquals("20%", String.valueOf(((TextView) reopened.findViewById(R.id.destinationLabel)).getText()));
    }
}
