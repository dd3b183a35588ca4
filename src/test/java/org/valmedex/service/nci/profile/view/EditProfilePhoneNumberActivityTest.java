/*
 * Signs in a user with one vehicle, opens the profile and calls its onClickItem with the
 * phoneNumber row id. It then builds the editor from the intent that tap started. Typing a
 * dialling code and a number enables the submit button. Submitting returns both joined with a
 * hyphen in the result extra, so +44 and 7700900123 give +44-7700900123, and the app's current
 * profile must hold the same value.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The phone-number editor, opened from the profile's phone row: the number typed with its country
 * code is sent to the back end, and the profile then holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfilePhoneNumberActivityTest {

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
    public void aNewNumberIsSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        ActivityController<ProfileActivity> profile = ProfileActivityTest.openProfile();
        // Gives the profile a second before its phone row is tapped.
        AppStart.settle(Duration.ofSeconds(1));

        // the phone row's tap
        profile.get().onClickItem("phoneNumber");
        // The intent the tap started; null means no editor was opened.
        Intent edit = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no editor was started", edit);
        // Activities started in the test are not launched by themselves, so the editor is built by
        // hand from that intent.
        EditProfilePhoneNumberActivity editor = Robolectric.buildActivity(EditProfilePhoneNumberActivity.class, edit).setup().get();
        assertEquals(editor.getString(R.string.phoneNumberLabel), String.valueOf(editor.getSupportActionBar().getTitle()));
        ((EditText) editor.findViewById(R.id.emailInput)).setText("+44");
        ((EditText) editor.findViewById(R.id.passwordInput)).setText("7700900123");
        // With both fields filled, the submit button must be enabled.
        assertTrue(editor.findViewById(R.id.submitButton).isEnabled());
        // under the bar, the dialling code and the number, each named, and the button show apart
        assertEquals(app.getString(R.string.s13_phone_country_code), String.valueOf(((TextInputLayout) editor.findViewById(R.id.emailLayout)).getHint()));
        assertEquals(app.getString(R.string.phoneNumberLabel), String.valueOf(((TextInputLayout) editor.findViewById(R.id.passwordLayout)).getHint()));
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(editor.findViewById(R.id.toolbar), editor.findViewById(R.id.emailInput), editor.findViewById(R.id.passwordInput),
                editor.findViewById(R.id.submitButton));
        editor.findViewById(R.id.submitButton).performClick();
        // Submitting starts the next activity; its result extra is checked below.
        Intent back = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the editor did not return", back);
        // The code and the number come back joined by a hyphen, with no spaces.
        assertEquals("+44-7700900123", back.getStringExtra("EDIT_PROFILE_ITEM_RESULT"));
        assertEquals("+44-7700900123", NCIApplication.getCurrentUserContext().getProfile().getPhoneNo());
    }
}
