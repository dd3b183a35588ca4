/*
 * Signs in a user with one vehicle and opens the e-mail editor from the profile. It checks the
 * prefilled address, the title, the two field hints and that they are drawn apart. A first save
 * with the new address but an empty confirmation must put an error on the confirmation field and
 * send nothing to the back end. A second save with both fields equal must store the address on the
 * back end. The toolbar's title view is found by scanning the bar's children for a TextView
 * holding the e-mail label.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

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

/**
 * The e-mail editor, opened from the profile's e-mail row: its title, Save and two named fields
 * apart; an empty confirmation is refused on the screen, and the address typed twice is sent to the
 * back end, which keeps it as the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileEmailActivityTest {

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
    public void anEmptyConfirmationIsRefusedAndTheNewAddressSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        EditProfileEmailActivity editor = ProfileActivityTest.openEditor("email", EditProfileEmailActivity.class);
        // The editor opens with the signed-in user's current address in its first field.
        assertEquals("driver@example.invalid", ((EditText) editor.findViewById(R.id.emailEditText)).getText().toString());
        // the bar's title and Save, then the two fields, each named, one under another
        assertEquals(app.getString(R.string.emailLabel), String.valueOf(editor.getSupportActionBar().getTitle()));
        assertEquals(app.getString(R.string.emailLabel), String.valueOf(((TextInputLayout) editor.findViewById(R.id.emailInputLayout)).getHint()));
        assertEquals(app.getString(R.string.s13_confirm_email), String.valueOf(((TextInputLayout) editor.findViewById(R.id.emailConfirmationInputLayout)).getHint()));
        AppStart.settle(Duration.ZERO);
        Toolbar bar = editor.findViewById(R.id.toolbar);
        View title = null;
        // The loop keeps the last matching child; if no child matches, title stays null when it is
        // passed to assertApart.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && app.getString(R.string.emailLabel).contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                title = bar.getChildAt(i);
            }
        }
        Drawn.assertApart(title, editor.findViewById(R.id.saveButton), editor.findViewById(R.id.emailInputLayout),
                editor.findViewById(R.id.emailConfirmationInputLayout));

        ((EditText) editor.findViewById(R.id.emailEditText)).setText("dana@example.invalid");
        editor.findViewById(R.id.saveButton).performClick();
        // Gives the first save half a second before the test checks that it was refused.
        AppStart.settle(Duration.ofMillis(500));
        // An empty confirmation leaves an error set on its layout.
        assertNotNull(((TextInputLayout) editor.findViewById(R.id.emailConfirmationInputLayout)).getError());
        // The back end's e-mail for the user is null until an address is sent, so null here shows
        // that the refused save sent nothing.
        assertNull(server.account().email(user));

        ((EditText) editor.findViewById(R.id.emailConfirmationEditText)).setText("dana@example.invalid");
        editor.findViewById(R.id.saveButton).performClick();
        // With both fields equal, the stored address must become non-null; the assertion fails the
        // test if waitWhile gives up.
        assertTrue("the address did not reach the back end",
                AppStart.waitWhile(() -> server.account().email(user) == null, Duration.ofMillis(50)));
        assertEquals("dana@example.invalid", server.account().email(user));
    }
}
