package org.valmedex.service.core.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.time.Duration;

import login2.OneIdLoginFactory;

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

import app.util.OneIdUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The web view's bridge answers the pages of the app's own sign-in and customer hosts; a page of
 * another site that the web view was led on to cannot sign the user out through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneIdWebViewBridgeHostTest {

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
    public void aPageOfAnotherSiteCannotSignTheUserOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        Intent page = new Intent(app, OneIdWebViewActivity.class)
                .putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getProfileUrl())
                .putExtra("EXTRA_INCLUDE_HEADER", true);
        Activity web = Robolectric.buildActivity(OneIdWebViewActivity.class, page).setup().get();
        WebView view = AppStart.find(web.getWindow().getDecorView(), WebView.class);

        // a link of the profile page leads the web view on to another site, whose script posts to the bridge
        view.loadUrl("https://elsewhere.example/");
        Object handler = shadowOf(view).getJavascriptInterface("paceWebViewHandler");
        handler.getClass().getMethod("postMessage", String.class).invoke(handler, "{\"action\":\"forceLogout\"}");
        AppStart.settle(Duration.ofMillis(100));

        assertFalse(web.isFinishing());
        assertNotNull(OneIdLoginFactory.createKmrLogin());
    }
}
