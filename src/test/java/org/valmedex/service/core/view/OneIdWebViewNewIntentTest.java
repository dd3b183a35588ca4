/*
 * Signs in a user who has one vehicle with an activated stop-charging service and opens the web
 * screen on the profile page. The controller's newIntent then hands the same activity instance a
 * second intent, as the system does for FLAG_ACTIVITY_REORDER_TO_FRONT. The check is that the web
 * view found before the new intent arrived last loaded the maintenance address. The screen
 * therefore has to act on the new intent instead of keeping its first page.
 */
package org.valmedex.service.core.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.util.OneIdUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A web page that is brought to the front for another page (a link opens the maintenance page
 * while the profile page is open) shows the page it was brought up for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneIdWebViewNewIntentTest {

    /**
     * The same VIN is used for the vehicle and for the maintenance address, so that address names
     * the signed-in user's car.
     */
    private static final String VIN = "VIN00000000000001";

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
    public void theReusedPageLoadsTheNewAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, VIN, "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        Intent page = new Intent(app, OneIdWebViewActivity.class)
                .putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getProfileUrl())
                .putExtra("EXTRA_INCLUDE_HEADER", true);
        // The controller itself is kept, not just the activity, because newIntent below has to
        // reach the running instance through it.
        ActivityController<OneIdWebViewActivity> web = Robolectric.buildActivity(OneIdWebViewActivity.class, page).setup();
        // The web view is looked up once, here. The final assertion therefore checks this same
        // view object after the second intent.
        WebView view = AppStart.find(web.get().getWindow().getDecorView(), WebView.class);

        // the intent that the maintenance link starts, which brings the open page to the front
        String maintenance = OneIdUtils.INSTANCE.getPredictiveMaintenanceUrl(VIN);
        web.newIntent(new Intent(app, OneIdWebViewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("EXTRA_URL", maintenance)
                .putExtra("EXTRA_INCLUDE_HEADER", true));
        // The new intent is allowed to settle for 100 ms before the view's last loaded address is
        // read.
        AppStart.settle(Duration.ofMillis(100));

        assertEquals(maintenance, shadowOf(view).getLastLoadedUrl());
    }
}
