/*
 * Opens the energy cost screen from the driving history that DrivingHistoryActivityTest.open sets
 * up, and checks that it starts at the back end's cost. A lone decimal separator must not be saved
 * and must leave the screen open. A new cost is then saved, reaches the back end, finishes the
 * screen with RESULT_OK and, once handed back, shows in the history. The back end's value is read
 * from the car's energyUnitCost map.
 */
package org.valmedex.service.nci.vhistory.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * The driving history's energy cost opens the energy cost screen at the cost that the back end
 * holds; a new cost saved there is posted, and the history shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnergyCostActivityTest {

    /**
     * Set once in startServer and given back to AppStart in stopServer; open seeds this server.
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
    public void savesANewCost() throws Exception {
        // Reuses the history test's setup with its own email on this class's server.
        DrivingHistoryActivity history = DrivingHistoryActivityTest.open(server, "cost@example.invalid");
        history.findViewById(R.id.drivingHistoryEnergyCost).performClick();
        // The cost screen is started for a result, so its intent is read from the history's
        // recorded start-for-result.
        Intent open = shadowOf(history).getNextStartedActivityForResult().intent;
        assertNotNull(open);
        assertEquals(EnergyCostActivity.class.getName(), open.getComponent().getClassName());
        EnergyCostActivity cost = Robolectric.buildActivity(EnergyCostActivity.class, open).setup().get();
        assertEquals(cost.getString(R.string.s13_title_energy_cost), String.valueOf(cost.getSupportActionBar().getTitle()));
        TextView input = cost.findViewById(R.id.textInput);
        // The input starts at the 0.3 seeded by open.
        assertEquals("0.3", String.valueOf(input.getText()));
        assertEquals("Electricity cost per kWh (£)", String.valueOf(((TextView) cost.findViewById(R.id.textInputText2)).getText()));

        TextView save = cost.findViewById(R.id.saveButton);
        // a lone separator is no cost: nothing is posted and the screen stays open
        EnergyBackend.Car car = server.energy().car(DrivingHistoryActivityTest.VIN);
        input.setText(".");
        save.performClick();
        // A two-second deadline ends the wait below, because in this case the screen is expected
        // never to finish.
        long until = System.nanoTime() + Duration.ofSeconds(2).toNanos();
        AppStart.waitWhile(() -> !cost.isFinishing() && System.nanoTime() < until, Duration.ofMillis(50));
        // Still open after the deadline means the save did not go through.
        assertFalse(cost.isFinishing());
        // The stored cost is still the seeded 0.3, within 1e-6.
        assertEquals(0.3, ((Number) car.energyUnitCost.get("electricityUnitCost")).doubleValue(), 1e-6);

        input.setText("0.45");
        // A real number re-enables the save button.
        assertTrue(save.isEnabled());
        // Settled before the layout check so the new text has been drawn.
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(save, cost.findViewById(R.id.textInputText2), input);
        save.performClick();
        AppStart.waitWhile(() -> !cost.isFinishing(), Duration.ofMillis(50));
        // The posted cost is now 0.45, within 1e-6.
        assertEquals(0.45, ((Number) car.energyUnitCost.get("electricityUnitCost")).doubleValue(), 1e-6);
        assertEquals(Activity.RESULT_OK, shadowOf(cost).getResultCode());
        // Robolectric does not link the two activities, so the result is delivered to the history
        // by hand with the original intent.
        shadowOf(history).receiveResult(open, Activity.RESULT_OK, shadowOf(cost).getResultIntent());
        AppStart.settle(Duration.ZERO);
        // After the result is in and settled, the history's cost line shows the new cost through
        // the same format string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drivingHistoryEnergyCost, "0.45"),
                String.valueOf(((TextView) history.findViewById(R.id.drivingHistoryEnergyCost)).getText()));
    }
}
