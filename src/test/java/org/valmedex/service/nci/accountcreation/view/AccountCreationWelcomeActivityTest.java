package org.valmedex.service.nci.accountcreation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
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
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.core.view.OAuthWebviewActivity;
import org.valmedex.service.core.view.browser.BrowserActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.login.view.LoginActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The legacy account creation welcome, opened directly: its button opens the account creation
 * form, its help link the in-app browser on the help page that the stand-in serves, and its login
 * link the legacy login screen, ending the welcome, whose sign-in reaches the user's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountCreationWelcomeActivityTest {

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
    public void eachLinkOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountCreationWelcomeActivity welcome = Robolectric.buildActivity(AccountCreationWelcomeActivity.class,
                Henson.with(app).accountCreationWelcomeIntent().build()).setup().get();
        AppStart.settle(Duration.ZERO);

        welcome.findViewById(R.id.welcome_create_account).performClick();
        assertEquals(AccountCreationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        welcome.findViewById(R.id.welcome_help_link).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(app.getString(R.string.help_page_title), help.getStringExtra("title"));
        HttpURLConnection page = (HttpURLConnection) new URL(help.getStringExtra("url")).openConnection();
        assertEquals(200, page.getResponseCode());

        // the legacy sign-in of a user with a car; this phone has no browser for a custom tab (a
        // phone refuses an intent that nothing answers), so the page opens in the app's web view
        BackendServer.User user = server.addUser("legacy@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000002", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        shadowOf(app).checkActivities(true);
        welcome.findViewById(R.id.welcome_login_link).performClick();
        Intent login = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        ActivityController<LoginActivity> legacy = Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent signInPage = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OAuthWebviewActivity.class.getName(), signInPage.getComponent().getClassName());

        // what the page's browser does: it answers a redirect with the code, which the web view hands to the login screen
        HttpURLConnection authorize = (HttpURLConnection) new URL(signInPage.getStringExtra("EXTRA_URL")).openConnection();
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        OAuthWebviewActivity web = Robolectric.buildActivity(OAuthWebviewActivity.class, signInPage).setup().get();
        WebView webView = AppStart.find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, authorize.getHeaderField("Location")));
        legacy.newIntent(shadowOf(app).getNextStartedActivity());

        // token, user id, the user's cars: the dashboard of the user's car
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        assertEquals("VIN00000000000002", NCIApplication.getInstance().getCurrentVin());
    }
}
