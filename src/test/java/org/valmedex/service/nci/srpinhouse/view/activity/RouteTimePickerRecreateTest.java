package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertNull;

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

import standin.AppStart;
import standin.BackendServer;

/**
 * The route's time picker, open while the screen is re-created (a rotation), is re-created by the
 * fragment manager without anyone to take its time: it closes, and the screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteTimePickerRecreateTest {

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
    public void anOpenPickerClosesWhenTheScreenIsRecreated() throws Exception {
        ActivityController<RouteSearchActivity> screen = RouteSearchActivityTest.open(server, "picker2@example.invalid", "VIN00000000000042", 100);
        // only the picker is left to re-create: the sheet under it is closed first
        RouteTimePickerTest.openPicker(screen).dismissNow();

        screen.recreate();
        AppStart.settle(Duration.ZERO);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("timePicker"));
    }
}
