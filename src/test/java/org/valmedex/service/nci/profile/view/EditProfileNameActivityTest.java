/*
 * Signs in through ProfileActivityTest.signIn, opens the profile and then its first-name editor,
 * and types a name with a digit. The layout's error must be the invalid-name string and Save must
 * be disabled. A click on Save then starts no activity, and the back end keeps the first name
 * Dana.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The first-name editor, opened from the profile screen's row: a name that its check refuses
 * shows the error, keeps the save button off and is not sent to the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileNameActivityTest {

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
    public void aNameWithDigitsIsRefusedAndNotSaved() throws Exception {
        BackendServer.User user = ProfileActivityTest.signIn(server, "second.driver@example.invalid");
        ProfileActivity profile = ProfileActivityTest.openProfile().get();
        // Gives the profile a second before its first-name row is opened.
        AppStart.settle(Duration.ofSeconds(1));

        EditProfileNameActivity editor = ProfileActivityTest.openFirstNameEditor(profile);
        EditText input = editor.findViewById(R.id.input);
        input.setText("Dana2");
        TextInputLayout layout = editor.findViewById(R.id.inputLayout);
        // The error is already shown after typing, before any save is tried.
        assertEquals(editor.getString(R.string.errorNameInvalid), String.valueOf(layout.getError()));
        assertFalse(editor.findViewById(R.id.saveButton).isEnabled());

        editor.findViewById(R.id.saveButton).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        // No started activity shows that the editor did not return to the profile.
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The back end still holds the name from before the edit, so the refused name never
        // reached it.
        assertEquals("Dana", user.firstName);
    }
}
