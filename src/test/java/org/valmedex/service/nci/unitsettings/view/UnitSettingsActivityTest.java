package org.valmedex.service.nci.unitsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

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

import app.base.BaseApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The units screen of the account settings: miles chosen and saved reach the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UnitSettingsActivityTest {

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
    public void milesAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, "VIN00000000000001", "Hatchback");
        vehicle.put("canGeneration", "C1A");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        settings.onClickItem("units");
        // Robolectric's getNextStartedActivity returns the intent that the settings screen started
        // and removes it from its queue; it is null if none was started, and the next line would
        // then fail.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnitSettingsActivity.class.getName(), open.getComponent().getClassName());
        // Building from that intent gives the units screen the same extras the settings screen put
        // on it.
        UnitSettingsActivity units = Robolectric.buildActivity(UnitSettingsActivity.class, open).setup().get();
        assertEquals(units.getString(R.string.units), String.valueOf(units.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        // the distance choice under its heading, the car's pressure choice under its own, and none of the theme screen's options
        Drawn.assertApart(units.findViewById(R.id.headingText), units.findViewById(R.id.distanceKm), units.findViewById(R.id.distanceMiles),
                units.findViewById(R.id.pressureTitle), units.findViewById(R.id.pressureKpa));
        assertEquals(app.getString(R.string.tyrePressureHeaderTitle), ((TextView) units.findViewById(R.id.pressureTitle)).getText().toString());
        // findViewById must find the theme option in the tree for this to pass, so the check is
        // that the option is present but not shown, not that it is absent.
        assertFalse(units.findViewById(R.id.optionOne).isShown());

        ((RadioButton) units.findViewById(R.id.distanceMiles)).setChecked(true);
        // a pressure unit tried and put back leaves the miles to save
        RadioButton storedPressure = units.findViewById(((RadioGroup) units.findViewById(R.id.pressureGroup)).getCheckedRadioButtonId());
        ((RadioButton) units.findViewById(R.id.pressurePsi)).setChecked(true);
        // Putting the first checked pressure button back leaves distance as the only change, and
        // the save button must still be enabled for it.
        storedPressure.setChecked(true);
        assertTrue("the save button was off", units.findViewById(R.id.saveButton).isEnabled());
        units.findViewById(R.id.saveButton).performClick();
        // The wait's result is not checked here; if the units never arrive, the next line fails on
        // the null map.
        AppStart.waitWhile(() -> server.settings().units(user) == null, Duration.ofMillis(50));
        assertEquals("MILES", server.settings().units(user).get("distanceUnit"));
        // applied: the distances that the app shows are converted to miles from now on
        assertTrue("the saved unit was not applied", AppStart.waitWhile(
                () -> BaseApplication.getInstance().getBridge().getDistanceUnit() != 1, Duration.ofMillis(50)));
    }
}
