/*
 * Drives the profile screen end to end against a fake back end that is started once for the class
 * and stopped after it. signIn seeds and signs in a user named Dana Driver. openProfile waits for
 * the signed-in profile and builds the screen from the app's own navigation intent, and
 * openFirstNameEditor taps the first row and builds whatever editor that tap started. The test
 * then types a new name, checks that the save reached the server's user object, and hands the
 * editor's returned intent back to the still-open profile screen. Because the main looper is
 * paused, each check of shown text first waits for queued work.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The profile screen, opened with the intent that the app builds for it, shows the signed-in
 * user's name and e-mail from the back end; editing the first name saves it on the back end and
 * the screen then shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileActivityTest {

    /**
     * Shared by the whole class: startServer creates it before any test runs and stopServer hands
     * it back afterwards.
     */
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
    public void editingTheFirstNameSavesItAndShowsIt() throws Exception {
        BackendServer.User user = signIn(server, "driver@example.invalid");
        ActivityController<ProfileActivity> profile = openProfile();
        // The title is compared with the string resource read from the same activity, so the check
        // holds in any locale.
        assertEquals(profile.get().getString(R.string.profileSectionTitle), String.valueOf(profile.get().getSupportActionBar().getTitle()));
        // Profile data arrives asynchronously; waitWhile gets the negated check, so it keeps
        // waiting as long as "Dana" is not yet among the visible texts.
        AppStart.waitWhile(() -> !texts(profile.get().getWindow().getDecorView()).contains("Dana"), Duration.ofMillis(100));
        List<String> shown = texts(profile.get().getWindow().getDecorView());
        // The whole list of visible texts is the failure message, so a miss shows what the screen
        // did show; the three values are the ones signIn seeds.
        assertTrue(shown.toString(), shown.contains("Dana") && shown.contains("Driver") && shown.contains("driver@example.invalid"));
        RecyclerView rows = profile.get().findViewById(R.id.e0);
        // Toolbar, first profile row and tab bar are passed top to bottom; child 0 of the list
        // exists only once the list has been laid out.
        Drawn.assertApart(profile.get().findViewById(R.id.toolbar), rows.getChildAt(0), profile.get().findViewById(R.id.nav_view));

        EditProfileNameActivity editor = openFirstNameEditor(profile.get());
        EditText input = editor.findViewById(R.id.input);
        assertEquals("First name", editor.getTitle().toString());
        assertEquals("Dana", input.getText().toString());
        input.setText("Dominique");
        editor.findViewById(R.id.saveButton).performClick();
        // A null here means that saving started no activity within the wait.
        Intent back = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the editor did not return", back);
        // Reads the fake server's user object, which shows the save reached the back end and not
        // only the screen.
        assertEquals("Dominique", user.firstName);

        // The returned intent goes to the existing profile screen as a new intent, so this checks
        // that the open screen refreshes rather than a newly built one.
        profile.newIntent(back);
        AppStart.waitWhile(() -> !texts(profile.get().getWindow().getDecorView()).contains("Dominique"), Duration.ofMillis(100));
        shown = texts(profile.get().getWindow().getDecorView());
        // Requiring "Dana" to be gone catches a screen that adds the new name without replacing
        // the old one.
        assertTrue(shown.toString(), shown.contains("Dominique") && !shown.contains("Dana"));
    }

    /** A user with one vehicle, signed in from the start. */
    static BackendServer.User signIn(BackendServer server, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each user made here is named Dana Driver, and the test's first text checks depend on it.
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // The server is told who is signed in before the app signs in, so the app's sign-in loads
        // this user.
        server.signInAs(user);
        AppStart.signIn();
        return user;
    }

    /** Taps the first-name row, which opens its editor once the restriction check has passed. */
    static EditProfileNameActivity openFirstNameEditor(ProfileActivity profile) {
        RecyclerView rows = profile.findViewById(R.id.e0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // must wait for the list to fill first, as the test does by waiting for "Dana".
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no editor was started", edit);
        assertEquals(EditProfileNameActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built from the captured intent so it receives whatever extras the profile
        // put there; setup takes it through to resumed and visible.
        return Robolectric.buildActivity(EditProfileNameActivity.class, edit).setup().get();
    }

    /** The profile screen, opened once the sign-in has loaded the user's profile, which the screen takes when it opens. */
    static ActivityController<ProfileActivity> openProfile() {
        // Both the user context and its profile must be present before the screen is built; if the
        // wait times out, the assertion fails with "no profile".
        assertTrue("no profile", AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext() == null
                || NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(50)));
        // The intent comes from the generated Henson builder, the same route the app uses to open
        // the screen.
        return Robolectric.buildActivity(ProfileActivity.class,
                Henson.with(RuntimeEnvironment.getApplication()).gotoProfileActivity().build()).setup();
    }

    /** The editor that the profile screen's row of the item opens. */
    static <T extends Activity> T openEditor(String item, Class<T> type) {
        ProfileActivity profile = openProfile().get();
        // With the looper paused, queued work runs only when it is driven, so the screen is
        // settled before the item is clicked.
        AppStart.settle(Duration.ZERO);
        profile.onClickItem(item);
        Intent edit = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no editor was started", edit);
        assertEquals(type.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(type, edit).setup().get();
    }

    /**
     * Collects the text of every shown TextView depth first; EditTexts and Buttons are TextViews
     * too, so their text counts. isShown is false when the view or any ancestor is hidden, which
     * keeps hidden texts out of the checks.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
