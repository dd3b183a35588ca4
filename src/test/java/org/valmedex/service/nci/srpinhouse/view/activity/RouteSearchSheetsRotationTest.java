package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import app.climate.preset.DepartureArrivalBottomSheet;
import app.climate.preset.PreClimateBottomSheet;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.InhouseBackend;

/**
 * A rotation of the phone with one of the route screen's sheets open: the screen is created anew,
 * and the fragment manager creates the open sheet again with no arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteSearchSheetsRotationTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    /**
     * True when any fragment added to the screen's support fragment manager is an instance of the
     * given class, subclasses included; fragments nested as children of other fragments are not
     * seen here.
     */
    private static boolean holds(ActivityController<RouteSearchActivity> screen, Class<?> sheet) {
        return screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(sheet::isInstance);
    }

    /**
     * The departure sheet, open on a rotation, closes, and the departure entry opens it again; the
     * pre-climate sheet, open on a rotation, is shown again with its buttons.
     */
    @Test
    public void theSheetsOpenOnARotationAreCreatedAgain() throws Exception {
        ActivityController<RouteSearchActivity> screen = RouteSearchActivityTest.open(server, "turn@example.invalid", "VIN00000000000011", 100);
        // Holds the test until the back end has logged a search and the total distance text ends
        // in km, so the sheets are opened over a route that has finished loading.
        AppStart.waitWhile(() -> InhouseBackend.of(server).searches().isEmpty()
                || !String.valueOf(((TextView) screen.get().findViewById(R.id.tvTotalDistance)).getText()).endsWith("km"), Duration.ofMillis(50));
        screen.get().findViewById(R.id.tvDepartureNow).performClick();
        AppStart.settle(Duration.ZERO);
        assertTrue(holds(screen, DepartureArrivalBottomSheet.class));
        screen.recreate();
        AppStart.settle(Duration.ZERO);
        assertFalse(holds(screen, DepartureArrivalBottomSheet.class));
        screen.get().findViewById(R.id.tvDepartureNow).performClick();
        AppStart.settle(Duration.ZERO);
        assertTrue(holds(screen, DepartureArrivalBottomSheet.class));

        // The departure sheet is closed before the pre-climate entry is tapped; get() throws if no
        // departure sheet is attached.
        screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DepartureArrivalBottomSheet).findFirst().get().requireView()
                .findViewById(R.id.close_button).performClick();
        screen.get().findViewById(R.id.tvPreClimateEntry).performClick();
        AppStart.settle(Duration.ZERO);
        assertTrue(holds(screen, PreClimateBottomSheet.class));
        screen.recreate();
        AppStart.settle(Duration.ZERO);
        PreClimateBottomSheet sheet = (PreClimateBottomSheet) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreClimateBottomSheet).findFirst().get();
        // isShown is true only when the button and every ancestor are visible and attached to a
        // window, so this checks that the rebuilt sheet has a working view, not merely that the
        // fragment exists.
        assertTrue(sheet.requireView().findViewById(R.id.confirmButton).isShown());
    }
}
