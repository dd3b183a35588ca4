package org.valmedex.service.nci.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.accountcreation.view.AccountCreationWelcomeActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The legacy sign-in on a phone with a browser: the sign-in page opens in the browser's custom tab,
 * and the redirect that the page answers, which the browser hands to whichever app takes its
 * address, reaches the login screen that opened the page and signs the user in to the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityTest {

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
    public void theBrowsersRedirectSignsInToTheCar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("browser@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000003", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // the phone's browser, the one that the login screen names for its custom tab, which takes web pages
        ComponentName browser = new ComponentName("com.android.chrome", "com.android.chrome.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, pages);
        shadowOf(app).checkActivities(true);

        // the welcome's login link opens the login screen, which opens the page in a custom tab
        AccountCreationWelcomeActivity welcome = Robolectric.buildActivity(AccountCreationWelcomeActivity.class,
                Henson.with(app).accountCreationWelcomeIntent().build()).setup().get();
        welcome.findViewById(R.id.welcome_login_link).performClick();
        Intent login = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<LoginActivity> legacy = Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent tab = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(browser.getClassName(), app.getPackageManager().resolveActivity(tab, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        // the browser gets the page's redirect and hands it on as a browser does
        HttpURLConnection page = (HttpURLConnection) new URL(tab.getDataString()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo taker = app.getPackageManager().resolveActivity(redirect, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(LoginActivity.class.getName(), taker.activityInfo.name);
        assertTrue("another app cannot start the login screen", taker.activityInfo.exported);
        // the one login screen of the task takes it, as the login screen that opened the page
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, taker.activityInfo.launchMode);
        legacy.newIntent(redirect);

        // token, user id, the user's cars: the dashboard of the user's car
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        assertEquals("VIN00000000000003", NCIApplication.getInstance().getCurrentVin());
    }
}
