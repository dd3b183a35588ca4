/*
 * Starts the web screen with the terms of use address in the EXTRA_URL extra and checks, through
 * the web view's shadow, that this address was the last one loaded. It then fetches the same
 * address over HTTP and expects a 200 reply. The server is started for the class beforehand.
 */
package org.valmedex.service.core.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.util.OneIdUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/** The legacy sign-in's web screen, opened directly with the customer host's terms of use page, loads that page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OAuthWebviewActivityTest {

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
    public void theWebScreenLoadsTheTermsOfUsePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String page = OneIdUtils.INSTANCE.getTermsOfUseUrl();
        OAuthWebviewActivity screen = Robolectric.buildActivity(OAuthWebviewActivity.class,
                new Intent(app, OAuthWebviewActivity.class).putExtra("EXTRA_URL", page)).setup().get();
        // The shadow records only the address given to loadUrl, so the real request below is what
        // shows that the page answers.
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.yn)).getLastLoadedUrl());
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, connection.getResponseCode());
        // The connection is closed once the status has been read.
        connection.disconnect();
    }
}
