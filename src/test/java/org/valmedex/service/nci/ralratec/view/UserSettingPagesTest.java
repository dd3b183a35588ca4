/*
 * Opens the tracking set-up directly as already configured, with back-end settings that hold only
 * a colour, and checks how the later pages handle what is missing. Page 2 must show an empty plate
 * field with its next button disabled. Page 3, filled in by hand, must enable its save button.
 */
package org.valmedex.service.nci.ralratec.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The tracking set-up opened again for a car whose settings hold a colour but no number plate and
 * no security questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserSettingPagesTest {

    private static final String VIN = "VIN00000000000274";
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
    public void settingsWithoutPlateOrQuestionsLeaveThoseFieldsEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("tracked@example.invalid", "Tom", "Tracked");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("modelCode", "ZE1");
        server.setService(vehicle, app.getString(R.string.NCI_UID_SVT), "ACTIVATED");
        server.svt().addColor("ZE1", "QAB", "Pearl white");
        server.svt().addQuestion("Name of your first pet?");
        server.svt().addQuestion("Town of your birth?");
        // The held settings carry only vehicle.color; there is no plate entry and no
        // userIdentityChallenge, which is the case under test.
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("color", "Pearl white");
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("vehicle", car);
        server.svt().setSettings(VIN, held);
        server.signInAs(user);
        // The intent that sign-in returns is not used; the test builds the set-up itself.
        AppStart.signIn();

        // Built straight from the Henson intent with the configured flag set, which skips the
        // dashboard card.
        UserSettingActivity setup = Robolectric.buildActivity(UserSettingActivity.class,
                Henson.with(app).gotoUserSettingsActivity().isUserSettingsConfigured(true).build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        ViewPager pager = setup.findViewById(R.id.view_pager);
        // Index 2 is the plate page; passing false switches to it with no smooth scroll.
        pager.setCurrentItem(2, false);
        // Settled again so the page has taken in the held settings before its fields are read.
        AppStart.settle(Duration.ofSeconds(1));
        // no plate is held, so the plate field stays empty and its Next button off
        assertEquals("", ((TextView) setup.findViewById(R.id.numberPlateInput)).getText().toString());
        assertFalse(setup.findViewById(R.id.numberPlateNextButton).isEnabled());

        // no questions are held, so any filled form is a change that can be saved
        pager.setCurrentItem(3, false);
        AppStart.settle(Duration.ofSeconds(1));
        ((TextView) setup.findViewById(R.id.et_question1)).setText("Name of your first pet?");
        ((TextView) setup.findViewById(R.id.et_answer1)).setText("Rex");
        ((TextView) setup.findViewById(R.id.et_question2)).setText("Town of your birth?");
        ((TextView) setup.findViewById(R.id.et_answer2)).setText("Leeds");
        // Two questions and two answers are filled in, and that must be enough to turn the button
        // on.
        assertTrue(setup.findViewById(R.id.btn_next).isEnabled());
    }
}
