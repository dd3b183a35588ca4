package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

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
import org.valmedex.service.henson.Henson;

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
        BackendServer.User user = signIn("second.driver@example.invalid");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                Henson.with(RuntimeEnvironment.getApplication()).gotoProfileActivity().build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        EditProfileNameActivity editor = openFirstNameEditor(profile);
        EditText input = editor.findViewById(R.id.input);
        input.setText("Dana2");
        TextInputLayout layout = editor.findViewById(R.id.inputLayout);
        assertEquals(editor.getString(R.string.errorNameInvalid), String.valueOf(layout.getError()));
        assertFalse(editor.findViewById(R.id.saveButton).isEnabled());

        editor.findViewById(R.id.saveButton).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Dana", user.firstName);
    }

    /** A user with one vehicle, signed in from the start. */
    private static BackendServer.User signIn(String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        AppStart.signIn();
        return user;
    }

    /** Taps the first-name row, which opens its editor once the restriction check has passed. */
    private static EditProfileNameActivity openFirstNameEditor(ProfileActivity profile) {
        RecyclerView rows = profile.findViewById(R.id.e0);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no editor was started", edit);
        assertEquals(EditProfileNameActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditProfileNameActivity.class, edit).setup().get();
    }
}
