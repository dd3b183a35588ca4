/*
 * Opens the terms page in a signed-in session, makes its script report an expired token through
 * the JavaScript bridge, and expects the screen to start itself again for a result. The reopened
 * instance is then made to accept the terms. Its result code and intent are fed back by hand into
 * the first instance, which must finish with RESULT_OK and the terms flag set. The two instances
 * are linked only through receiveResult, so the order matters: the second screen must post its
 * acceptance and settle before its result is read.
 */
package org.valmedex.service.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import app.util.OneIdUtils;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A terms of use page whose token ran out opens again for its answer in the same task, so the
 * user's acceptance comes back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneIdWebViewTermsReloadTest {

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
    public void theTermsAcceptedAfterAReloadComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        Intent page = new Intent(app, OneIdWebViewActivity.class)
                .putExtra("EXTRA_URL", OneIdUtils.INSTANCE.getTermsOfUseUrl())
                .putExtra("EXTRA_INCLUDE_HEADER", true);
        Activity web = Robolectric.buildActivity(OneIdWebViewActivity.class, page).setup().get();
        WebView view = AppStart.find(web.getWindow().getDecorView(), WebView.class);

        // the page's script tells the app that its token ran out; the app's token is still good
        Object handler = shadowOf(view).getJavascriptInterface("paceWebViewHandler");
        // The bridge is called by reflection because its type is not referenced here. postMessage
        // takes the JSON action string that the page would send.
        handler.getClass().getMethod("postMessage", String.class).invoke(handler, "{\"action\":\"tokenExpired\"}");
        AppStart.settle(Duration.ofMillis(100));

        // This lists only starts made for a result, so a plain startActivity would leave again
        // null and fail the next assertion.
        ShadowActivity.IntentForResult again = shadowOf(web).getNextStartedActivityForResult();
        assertNotNull("the terms page was not opened again", again);
        assertEquals(OneIdWebViewActivity.class.getName(), again.intent.getComponent().getClassName());
        // a screen started into a new task answers its caller at once with a cancel
        assertEquals(0, again.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // the reopened page accepts the terms
        Activity reopened = Robolectric.buildActivity(OneIdWebViewActivity.class, again.intent).setup().get();
        WebView reopenedView = AppStart.find(reopened.getWindow().getDecorView(), WebView.class);
        Object reopenedHandler = shadowOf(reopenedView).getJavascriptInterface("paceWebViewHandler");
        reopenedHandler.getClass().getMethod("postMessage", String.class).invoke(reopenedHandler,
                "{\"action\":\"termsofuse\",\"data\":{\"accepted\":true}}");
        AppStart.settle(Duration.ofMillis(100));
        // Results are not routed between activities here, so the reopened screen's result code and
        // intent are handed to the first screen through its shadow.
        shadowOf(web).receiveResult(again.intent, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        AppStart.settle(Duration.ZERO);

        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // A missing extra reads as the default false, so this passes only if the result intent
        // carries the flag as true.
        assertTrue(shadowOf(web).getResultIntent().getBooleanExtra("extra_is_from_terms_of_use", false));
    }
}
