/*
 * Sets a known password for a signed-in user and opens the password editor from the profile. The
 * test fills a wrong current password and a matching new pair, so Save is enabled. A click shows
 * the loader at once; once it hides, the back end still holds the old password. Retyping the right
 * current password and saving again must make the back end hold the new one.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The password editor, opened from the profile's password row: a wrong current password is
 * refused by the back end and the form is given back; the right one changes the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfilePasswordActivityTest {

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
    public void aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The password the back end compares the current field against; the refusal check expects
        // it unchanged.
        server.account().setPassword(user, "Old-pass1!");
        server.signInAs(user);
        AppStart.signIn();
        EditProfilePasswordActivity editor = ProfileActivityTest.openEditor("password", EditProfilePasswordActivity.class);
        assertEquals(editor.getString(R.string.passwordLabel), String.valueOf(editor.getSupportActionBar().getTitle()));
        EditText current = editor.findViewById(R.id.currentPasswordEditText);
        current.setText("Wrong-pass1!");
        ((EditText) editor.findViewById(R.id.newPasswordEditText)).setText("New-pass2!");
        ((EditText) editor.findViewById(R.id.confirmPasswordEditText)).setText("New-pass2!");
        // Save is enabled once all three fields are filled and the new pair matches, even with a
        // wrong current password; only the back end refuses that.
        assertTrue(editor.findViewById(R.id.saveButton).isEnabled());
        // the three fields, each named, show apart under the bar that holds the save button
        assertEquals(app.getString(R.string.s13_current_password), String.valueOf(((TextInputLayout) editor.findViewById(R.id.currentPasswordLayout)).getHint()));
        assertEquals(app.getString(R.string.s13_new_password), String.valueOf(((TextInputLayout) editor.findViewById(R.id.newPasswordLayout)).getHint()));
        assertEquals(app.getString(R.string.s13_confirm_new_password), String.valueOf(((TextInputLayout) editor.findViewById(R.id.confirmPasswordLayout)).getHint()));
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(editor.findViewById(R.id.saveButton), editor.findViewById(R.id.currentPasswordLayout),
                editor.findViewById(R.id.newPasswordLayout), editor.findViewById(R.id.confirmPasswordLayout));
        editor.findViewById(R.id.saveButton).performClick();
        View loader = editor.findViewById(R.id.loaderView);
        // The loader must be visible right after the click, before the back end has answered.
        assertEquals(View.VISIBLE, loader.getVisibility());
        // waitWhile returns once the loader hides, which shows that the form was given back after
        // the refusal.
        assertTrue("the refusal did not give the form back",
                AppStart.waitWhile(() -> loader.getVisibility() == View.VISIBLE, Duration.ofMillis(50)));
        // The refused request left the stored password as it was.
        assertEquals("Old-pass1!", server.account().password(user));

        // Only the current field is retyped; the new and confirmation fields still hold New-pass2!
        // from before.
        current.setText("Old-pass1!");
        editor.findViewById(R.id.saveButton).performClick();
        // The loop waits until the back end stores the new password; the assertion fails the test
        // if that never happens.
        assertTrue("the change did not reach the back end",
                AppStart.waitWhile(() -> !"New-pass2!".equals(server.account().password(user)), Duration.ofMillis(50)));
    }
}
