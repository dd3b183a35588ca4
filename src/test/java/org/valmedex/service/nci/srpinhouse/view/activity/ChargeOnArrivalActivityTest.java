package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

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
import standin.Drawn;

/**
 * From the planner's route screen, the charge settings' arrival row opens the charge on arrival:
 * the levels at a charging station and at the destination, each on its slider between its minus
 * and plus buttons, are raised there by one step (to 15 % and 20 %) and show so when the screen is
 * opened again; back on the route screen, the next route search inserts its charging stops and
 * plans the arrival at those levels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChargeOnArrivalActivityTest {

    private static final String VIN = "VIN00000000000361";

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
    public void theLevelsChosenPlanTheNextSearch() throws Exception {
        ActivityController<RouteSearchActivity> route = RouteSearchActivityTest.open(server, "arrival@example.invalid", VIN, 300);
        AppStart.waitWhile(() -> standin.InhouseBackend.of(server).searches().isEmpty(), Duration.ofMillis(50));
        assertEquals(10.0, RouteSearchActivityTest.lastSearch(server).get("destinationSocThreshold"));

        route.get().findViewById(R.id.tvChargeSettings).performClick();
        Intent settingsIntent = shadowOf(route.get()).getNextStartedActivityForResult().intent;
        SrpSettingsActivity settings = Robolectric.buildActivity(SrpSettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.settings_row_one).performClick();
        ChargeOnArrivalActivity arrival = Robolectric.buildActivity(ChargeOnArrivalActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(arrival.getString(R.string.s13_title_charge_on_arrival), String.valueOf(arrival.getSupportActionBar().getTitle()));
        // One step moves the station from 10 to 15 and the destination from 10 to 20, so the two
        // sliders step by different amounts.
        arrival.findViewById(R.id.stationIncreaseButton).performClick();
        arrival.findViewById(R.id.destinationIncreaseButton).performClick();
        assertEquals("15%", String.valueOf(((TextView) arrival.findViewById(R.id.stationLabel)).getText()));
        assertEquals("20%", String.valueOf(((TextView) arrival.findViewById(R.id.destinationLabel)).getText()));
        Drawn.assertApart(arrival.findViewById(R.id.stationTitle), arrival.findViewById(R.id.destinationTitle),
                arrival.findViewById(R.id.stationLabel), arrival.findViewById(R.id.stationDecreaseButton),
                arrival.findViewById(R.id.stationSlider), arrival.findViewById(R.id.stationIncreaseButton),
                arrival.findViewById(R.id.destinationLabel), arrival.findViewById(R.id.destinationSlider));
        arrival.getOnBackPressedDispatcher().onBackPressed();

        settings.findViewById(R.id.settings_row_one).performClick();
        ChargeOnArrivalActivity reopened = Robolectric.buildActivity(ChargeOnArrivalActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Lets the reopened screen's posted work run, so its labels show the stored levels rather
        // than their defaults.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15%", String.valueOf(((TextView) reopened.findViewById(R.id.stationLabel)).getText()));
        assertEquals("20%", String.valueOf(((TextView) reopened.findViewById(R.id.destinationLabel)).getText()));
        reopened.getOnBackPressedDispatcher().onBackPressed();

        settings.getOnBackPressedDispatcher().onBackPressed();
        // Hands the settings screen's result to the route screen under the original request
        // intent; this delivery is what starts the next search.
        shadowOf(route.get()).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // Waits for a search that carries the new destination level; equals on a Double also copes
        // with a search that has no such key, since it just returns false.
        AppStart.waitWhile(() -> !Double.valueOf(20.0).equals(RouteSearchActivityTest.lastSearch(server).get("destinationSocThreshold")),
                Duration.ofMillis(50));
        assertEquals(20.0, RouteSearchActivityTest.lastSearch(server).get("destinationSocThreshold"));
        // The station's level reaches the search as the threshold for inserting charging stops.
        assertEquals(15.0, RouteSearchActivityTest.lastSearch(server).get("epoiInsertionSocThreshold"));
    }
}
