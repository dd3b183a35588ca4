/*
 * Signs a user in, opens account settings, and triggers the licences row by its key through
 * onClickItem. The intent that this starts is used to build the licences screen. The title bar is
 * found as the first child of the content root's first child, so the check depends on that layout
 * shape. Tapping the info button must add a fragment tagged info.
 */
package org.valmedex.service.core.view.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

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
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The licences row of the account settings opens the licences screen: its title bar and, under
 * it, its info button, which shows the info message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenSourceLicenseActivityTest {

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
    public void theLicencesShowUnderTheirTitleWithTheInfoButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.addVehicle(user, "VIN00000000000001", "Hatchback");
        server.signInAs(user);
        AppStart.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        settings.onClickItem("open_sources_licences");
        // This returns null if the row started nothing, in which case the next line throws instead
        // of failing an assertion.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(OpenSourceLicenseActivity.class.getName(), open.getComponent().getClassName());
        OpenSourceLicenseActivity screen = Robolectric.buildActivity(OpenSourceLicenseActivity.class, open).setup().get();
        AppStart.settle(Duration.ZERO);

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The casts assume that the first view under the content root is a group whose first child
        // is the toolbar. A different layout fails here with a ClassCastException.
        Toolbar bar = (Toolbar) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.openSourceLicences), bar.getTitle().toString());
        // The bar and the info button are handed to Drawn.assertApart together.
        Drawn.assertApart(bar, screen.findViewById(R.id.web_view_action_button));

        screen.findViewById(R.id.web_view_action_button).performClick();
        AppStart.settle(Duration.ofMillis(100));
        // The info message is looked up by its fragment tag after a 100 ms settle, because it is
        // shown as a fragment.
        assertNotNull("the info message was not shown", screen.getSupportFragmentManager().findFragmentByTag("info"));
    }
}
