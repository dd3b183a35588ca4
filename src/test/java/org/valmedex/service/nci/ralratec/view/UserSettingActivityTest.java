/*
 * Walks the tracking set-up from the dashboard card through its four pager pages, then reads the
 * fake back end to confirm what was saved. Each page is driven by filling its fields and clicking
 * its own next button, and waitFor holds until the pager reaches the next index, from 0 up to 3.
 * Once the last page finishes the activity, the test checks the stored mobile number, plate,
 * colour and second answer. It then opens the set-up again as already configured and waits for the
 * stored plate to appear on page 2.
 */
package org.valmedex.service.nci.ralratec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.ralratec.view.entrypoint.SvtReadyEntryCardView;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A car with stolen-vehicle tracking that is not set up yet: the dashboard shows the tracking
 * card, which opens the set-up; its pages take the phone number, the colour, the number plate and
 * two security questions, the back end keeps them, and the set-up opened again shows the plate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserSettingActivityTest {

    /**
     * The same VIN is used to add the vehicle and to read its saved tracking settings back.
     */
    private static final String VIN = "VIN00000000000273";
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
    public void setsUpTrackingAndShowsItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("tracked@example.invalid", "Tom", "Tracked");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        // The model code matches the first argument given to addColor below, which links the
        // "Pearl white" entry to this car's model.
        vehicle.put("modelCode", "ZE1");
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        server.setService(vehicle, app.getString(R.string.NCI_UID_SVT), "ACTIVATED");
        server.svt().addColor("ZE1", "QAB", "Pearl white");
        server.svt().addQuestion("Name of your first pet?");
        server.svt().addQuestion("Town of your birth?");
        server.signInAs(user);
        Intent next = AppStart.signIn();

        // the dashboard's tracking card shows while tracking is not set up, and opens the set-up
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // A one-element array lets the lambda store the card it finds, because a lambda can only
        // capture effectively final locals.
        SvtReadyEntryCardView[] card = new SvtReadyEntryCardView[1];
        waitFor(() -> (card[0] = find(dashboard.getWindow().getDecorView(), SvtReadyEntryCardView.class)) != null
                && card[0].getVisibility() == View.VISIBLE);
        card[0].performClick();

        // Read straight from the shadow application without waiting; if the click started nothing,
        // this is null and the next line fails.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), open.getComponent().getClassName());
        UserSettingActivity setup = Robolectric.buildActivity(UserSettingActivity.class, open).setup().get();
        assertEquals(setup.getString(R.string.svtEntryTitle), String.valueOf(setup.getSupportActionBar().getTitle()));
        ViewPager pager = setup.findViewById(R.id.view_pager);
        // each step's fields are labelled, under the screen's toolbar
        AppStart.settle(Duration.ZERO);
        // Hints are compared with the same resources, so each field's label is checked in any
        // locale.
        assertEquals(app.getString(R.string.svt_country_code_hint), String.valueOf(((TextView) setup.findViewById(R.id.countryCode)).getHint()));
        assertEquals(app.getString(R.string.phoneNumberLabel), String.valueOf(((TextView) setup.findViewById(R.id.etPhoneNumber)).getHint()));
        assertEquals(app.getString(R.string.vehicleColorPickerTitle), String.valueOf(((TextView) setup.findViewById(R.id.etVehicleColor)).getHint()));
        Drawn.assertApart(setup.findViewById(R.id.toolbar), setup.findViewById(R.id.countryCode), setup.findViewById(R.id.etPhoneNumber),
                setup.findViewById(R.id.btnNext));


        // Country code "+44" and number "7123456" are expected to reach the back end joined as
        // "+44-7123456".
        text(setup, R.id.countryCode, "+44");
        text(setup, R.id.etPhoneNumber, "7123456");
        setup.findViewById(R.id.btnNext).performClick();
        // Page indices run 0 phone, 1 colour, 2 plate, 3 questions; each next button must move the
        // pager on by one.
        waitFor(() -> pager.getCurrentItem() == 1);

        text(setup, R.id.etVehicleColor, "Pearl white");
        setup.findViewById(R.id.btnVehicleColorNext).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals(app.getString(R.string.numberPlateHint), String.valueOf(((TextView) setup.findViewById(R.id.numberPlateInput)).getHint()));

        text(setup, R.id.numberPlateInput, "AB12 CDE");
        setup.findViewById(R.id.numberPlateNextButton).performClick();
        waitFor(() -> pager.getCurrentItem() == 3);

        text(setup, R.id.et_question1, "Name of your first pet?");
        text(setup, R.id.et_answer1, "Rex");
        text(setup, R.id.et_question2, "Town of your birth?");
        text(setup, R.id.et_answer2, "Leeds");
        // saved while the screen is open, the set-up ends at once
        setup.findViewById(R.id.btn_next).performClick();
        // Saving finishes the activity, so the wait ends once isFinishing turns true.
        waitFor(setup::isFinishing);

        // the typed number is the profile's mobile number at the back end
        assertEquals("+44-7123456", server.account().mobile(user));
        // Saved settings are nested maps: "vehicle" holds plateNumber and color, and
        // "userIdentityChallenge" holds the answers.
        Map<String, Object> saved = server.svt().settings(VIN);
        assertEquals("AB12 CDE", ((Map<?, ?>) saved.get("vehicle")).get("plateNumber"));
        assertEquals("Pearl white", ((Map<?, ?>) saved.get("vehicle")).get("color"));
        assertEquals("Leeds", ((Map<?, ?>) saved.get("userIdentityChallenge")).get("secretAnswer2"));

        // opened again after the app's three seconds in which a repeated call gets the earlier answer,
        // the set-up shows the settings that the back end holds
        AppStart.settle(Duration.ofSeconds(3));
        // Opened with the configured flag set, the state in which the stored plate is expected on
        // page 2.
        UserSettingActivity again = Robolectric.buildActivity(UserSettingActivity.class,
                Henson.with(app).gotoUserSettingsActivity().isUserSettingsConfigured(true).build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        waitFor(() -> "AB12 CDE".contentEquals(((TextView) again.findViewById(R.id.numberPlateInput)).getText()));
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(again.findViewById(R.id.numberPlateInput), again.findViewById(R.id.numberPlateNextButton),
                again.findViewById(R.id.nav_view));
    }

    /**
     * Sets the text of the field with the given id; the cast fails if that view is not a TextView.
     */
    private static void text(UserSettingActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }


    /**
     * Because the result of waitWhile is unused, the condition is checked once more and asserted.
     * It therefore runs at least twice, so any side effect in it, such as storing the found card,
     * must be harmless to repeat.
     */
    private static void waitFor(BooleanSupplier condition) {
        AppStart.waitWhile(() -> !condition.getAsBoolean(), Duration.ofMillis(100));
        assertTrue(condition.getAsBoolean());
    }
}
