/*
 * Signs in a user with one vehicle, while the back end offers two countries. The test opens the
 * country editor through ProfileActivityTest.openEditor, picks the first listed row and saves. The
 * saved code is then checked in three places: the editor's returned intent, the back end's user
 * record and the app's current user profile.
 */
package org.valmedex.service.nci.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The country editor, opened from the profile's country row, lists the back end's countries; the
 * one picked is saved as the user's country and handed back to the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileCountryActivityTest {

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
    public void thePickedCountryIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        // Two countries are needed because the wait below holds until the list has at least two
        // rows.
        server.account().addCountry("FR", "France", "+33");
        server.account().addCountry("GB", "United Kingdom", "+44");
        server.signInAs(user);
        AppStart.signIn();
        EditProfileCountryActivity editor = ProfileActivityTest.openEditor("country", EditProfileCountryActivity.class);
        assertEquals(editor.getString(R.string.countryLabel), String.valueOf(editor.getSupportActionBar().getTitle()));
        RecyclerView list = editor.findViewById(R.id.panelList);
        // Waits until the adapter is set and holds both countries; the assertion fails the test if
        // that never happens.
        assertTrue("no countries were listed", AppStart.waitWhile(
                () -> list.getAdapter() == null || list.getAdapter().getItemCount() < 2, Duration.ofMillis(50)));
        // Measures and lays out the list by hand at 1080 by 4000 px so that view holders exist;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // the list is ordered by code: France first
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row must leave Save enabled.
        assertTrue(editor.findViewById(R.id.saveButton).isEnabled());
        editor.findViewById(R.id.saveButton).performClick();
        // Saving starts the next activity, whose EDIT_PROFILE_ITEM_RESULT extra carries the picked
        // code.
        Intent back = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("the editor did not return", back);
        assertEquals("FR", back.getStringExtra("EDIT_PROFILE_ITEM_RESULT"));
        assertEquals("FR", user.country);
        assertEquals("FR", NCIApplication.getCurrentUserContext().getProfile().getCountryCode());
    }
}
