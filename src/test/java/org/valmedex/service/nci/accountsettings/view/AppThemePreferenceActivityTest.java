/*
 * Opens the theme screen over the account settings over the dashboard, picks the dark option,
 * reopens the screen to see the choice kept, then picks light and brings the dashboard back. Each
 * screen is a Robolectric controller moved through its lifecycle by hand. It is paused and stopped
 * when another opens over it and destroyed when it closes, and it is started and resumed when it
 * returns. The applied mode is read from AppCompatDelegate's default night mode, which is shared
 * by the whole process. The class runs with native graphics.
 */
package org.valmedex.service.nci.accountsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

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
import org.robolectric.android.controller.ActivityController;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The theme row of the account settings: the dark option is applied at once and kept, so the
 * screen, opened again, has it checked; the light option then applies again, and the dashboard
 * that the change recreates lays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppThemePreferenceActivityTest {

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
    public void theDarkThemeIsAppliedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        ActivityController<VehicleActivityDefault> dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, AppStart.signIn()).setup();
        AppStart.settle(Duration.ofSeconds(1));
        // the settings open over the dashboard, the theme screen over the settings
        dashboard.pause().stop();
        // Built without an intent, so the settings receive Robolectric's default intent for the
        // class.
        ActivityController<AccountSettingsActivity> settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup();
        AppStart.settle(Duration.ofSeconds(1));
        // onClickItem is called with the row's key directly, skipping the list's layout; the
        // started intent is read from the settings activity's own shadow.
        settings.get().onClickItem("app_theme");
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(AppThemePreferenceActivity.class.getName(), open.getComponent().getClassName());
        settings.pause().stop();
        ActivityController<AppThemePreferenceActivity> theme = Robolectric.buildActivity(AppThemePreferenceActivity.class, open).setup();
        assertEquals(theme.get().getString(R.string.appTheme), String.valueOf(theme.get().getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofMillis(100));
        // the theme's three options, and none of the units screen's
        AppThemePreferenceActivity shown = theme.get();
        Drawn.assertApart(shown.findViewById(R.id.toolbar), shown.findViewById(R.id.optionOne), shown.findViewById(R.id.optionTwo),
                shown.findViewById(R.id.optionThree), shown.findViewById(R.id.nav_view));
        assertFalse(shown.findViewById(R.id.pressureGroup).isShown());

        ((RadioButton) theme.get().findViewById(R.id.optionOne)).performClick();
        // The mode is read only after settling, once the work the click posted has run.
        AppStart.settle(Duration.ofMillis(100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The first theme screen is destroyed before a second is built from the same intent, so
        // the checked option must come from the stored choice and not from this instance.
        theme.pause().stop().destroy();

        ActivityController<AppThemePreferenceActivity> again = Robolectric.buildActivity(AppThemePreferenceActivity.class, open).setup();
        // optionOne is the dark option, as the MODE_NIGHT_YES check above showed.
        assertTrue(((RadioButton) again.get().findViewById(R.id.optionOne)).isChecked());

        // light again: back on the dashboard, which lays out its content
        ((RadioButton) again.get().findViewById(R.id.optionThree)).performClick();
        AppStart.settle(Duration.ofMillis(100));
        // optionThree sets MODE_NIGHT_NO, resetting the process-wide default that the dark choice
        // changed.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Screens close in the reverse of their opening order before the dashboard is started and
        // resumed, as when a user returns to it.
        again.pause().stop().destroy();
        settings.pause().stop().destroy();
        dashboard.start().resume().visible();
        // A non-null cards container shows that the dashboard still has its content after the mode
        // change.
        assertNotNull(dashboard.get().findViewById(R.id.vehicle_default_cards));
    }
}
