/*
 * Turns the BackendServer's cars answer off before sign-in, so the start routes to the error
 * dashboard. The test builds that screen from the started intent and checks its title, message and
 * layout. It then turns the answer back on and clicks the refresh button. It waits for the error
 * screen to finish and expects the default dashboard as the next started screen.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The cars call fails at the sign-in: the start opens the error dashboard, whose refresh button,
 * once the cars answer again, opens the dashboard of the user's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityErrorTest {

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
    public void withoutTheCarsTheErrorDashboardRefreshesToTheDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("error@example.invalid", "Eve", "Error");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000091", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // Flipped after signInAs and before AppStart.signIn, so the failure meets the cars call
        // that the start itself makes.
        server.dashboard().carsAvailable = false;

        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityError.class.getName(), next.getComponent().getClassName());
        VehicleActivityError error = Robolectric.buildActivity(VehicleActivityError.class, next).setup().get();
        // Read right after setup, before any settle, so the title must already be set when the
        // screen is created.
        assertEquals(error.getString(R.string.tab_dashboard), String.valueOf(error.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));

        // the screen tells what failed above its refresh button
        assertEquals(app.getString(R.string.error_add_vehicle), ((TextView) error.findViewById(R.id.framedSubtitleText)).getText().toString());
        Drawn.assertApart(error.findViewById(R.id.toolbar), error.findViewById(R.id.framedTitleText), error.findViewById(R.id.framedSubtitleText),
                error.findViewById(R.id.framedButton), error.findViewById(R.id.nav_view));
        // Restored before the click, so the call the refresh makes finds the cars available.
        server.dashboard().carsAvailable = true;
        error.findViewById(R.id.framedButton).performClick();
        // The refresh is expected to close the error screen. The wait runs while the screen is not
        // finishing, and only then is the next started screen checked.
        AppStart.waitWhile(() -> !error.isFinishing(), Duration.ofSeconds(1));
        Dashboards.open(VehicleActivityDefault.class);
    }
}
