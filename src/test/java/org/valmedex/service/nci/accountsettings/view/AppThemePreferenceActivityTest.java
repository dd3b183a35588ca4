package org.valmedex.service.nci.accountsettings.view;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The theme row of the account settings: the dark option is applied at once and kept, so the
 * screen, opened again, has it checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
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
        AppStart.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        settings.onClickItem("app_theme");
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppThemePreferenceActivity.class.getName(), open.getComponent().getClassName());
        AppThemePreferenceActivity theme = Robolectric.buildActivity(AppThemePreferenceActivity.class, open).setup().get();
        AppStart.settle(Duration.ofMillis(100));

        ((RadioButton) theme.findViewById(R.id.optionOne)).performClick();
        AppStart.settle(Duration.ofMillis(100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        AppThemePreferenceActivity again = Robolectric.buildActivity(AppThemePreferenceActivity.class, open).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.optionOne)).isChecked());
    }
}
