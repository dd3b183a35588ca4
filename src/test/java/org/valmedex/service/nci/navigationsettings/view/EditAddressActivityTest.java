/*
 * Drives one user through the app's screens in Robolectric, against a back end started once for
 * the class. The account settings' navigation row leads to the address list, and the list's first
 * row opens the address editor. The test fills in and saves the editor, then hands its result back
 * to the list by hand. It then clears the cached profile and builds the list again, so the saved
 * address can only come from the server. Because the looper is paused, every step that waits on
 * background work goes through AppStart's wait and settle helpers before its asserts.
 */
package org.valmedex.service.nci.navigationsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;
import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The home address, from the account settings' navigation row: the editor saves it at the back
 * end, and the address list, opened again, shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditAddressActivityTest {

    /**
     * Set in startServer before the test runs and given back to AppStart in stopServer afterwards;
     * the test registers its user, vehicle and country on it.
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
    public void aHomeAddressIsSavedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user must exist, be marked created and own a vehicle with NCI_NSN_UID_STOP_CHARGING
        // activated before signing in; the GB country added next is what the editor's spinner must
        // later show.
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.account().addCountry("GB", "United Kingdom", "+44");
        server.signInAs(user);
        AppStart.signIn();
        // setup() takes the activity through create, start and resume; with the looper paused, its
        // loads only run during the settle that follows.
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        settings.onClickItem("navigation");
        // Waits up to 50 ms for the intent that the row click started; the same intent is reused
        // later to rebuild the list.
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(NavigationSettingsActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not start activities itself, so the list is built from the captured
        // intent.
        NavigationSettingsActivity list = Robolectric.buildActivity(NavigationSettingsActivity.class, open).setup().get();
        assertEquals(list.getString(R.string.navigation), String.valueOf(list.getSupportActionBar().getTitle()));
        RecyclerView rows = rowsOf(list);
        // Before any save, position 0 is the home address and shows the not-set text.
        assertTrue(valueOfRow(rows, 0).contains(app.getString(R.string.ADDRESS_NOT_SET)));

        // the home row opens its editor, which gets the countries of the back end
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wait gives the editor's intent 50 ms to appear; if nothing was started, the assert
        // fails with the message below.
        Intent edit = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull("no editor was started", edit);
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        Spinner countries = editor.findViewById(R.id.countrySpinner);
        // The form is filled only once the spinner has an adapter with at least one country; if
        // the wait ends with the spinner still empty, the test fails with "no countries".
        assertTrue("no countries", AppStart.waitWhile(
                () -> countries.getAdapter() == null || countries.getAdapter().getCount() == 0, Duration.ofMillis(50)));
        ((EditText) editor.findViewById(R.id.addressInfoLabelET)).setText("1 High Street");
        ((EditText) editor.findViewById(R.id.zipCodeArrondissementET)).setText("AB1 2CD");
        ((EditText) editor.findViewById(R.id.cityET)).setText("Testtown");
        // The save control is the bar's actionButton, and it must already be enabled once the
        // three fields are filled.
        TextView save = editor.findViewById(R.id.actionButton);
        assertTrue(save.isEnabled());
        // the address's first field shows under the bar's save; the welcome's button of the shared layout does not
        AppStart.settle(Duration.ZERO);
        // A zero settle runs pending work so the layout is current before Drawn compares the two
        // views' positions.
        Drawn.assertApart(save, editor.findViewById(R.id.addressInfoLabelET));
        // titled with the address it edits, its fields named
        assertEquals("Home address", editor.getTitle().toString());
        assertEquals(app.getString(R.string.s13_address_line), String.valueOf(((TextInputLayout) editor.findViewById(R.id.firstField)).getHint()));
        assertEquals(app.getString(R.string.s13_postcode), String.valueOf(((TextInputLayout) editor.findViewById(R.id.thirdField)).getHint()));
        assertEquals(app.getString(R.string.s13_city), String.valueOf(((TextInputLayout) editor.findViewById(R.id.sixthField)).getHint()));
        assertFalse(editor.findViewById(R.id.scrollFormButton).isShown());
        // The wait below passes only once the editor reports it is finishing after the click.
        save.performClick();
        assertTrue("the editor did not finish", AppStart.waitWhile(() -> !editor.isFinishing(), Duration.ofMillis(50)));
        // Robolectric does not pass results between activities, so the editor's result intent is
        // delivered to the list by hand as a RESULT_OK reply to the edit request.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Two seconds let whatever the list does with the result run before the profile is
        // cleared.
        AppStart.settle(Duration.ofSeconds(2));

        // the list, opened again with no profile at hand, has it from the back end
        NCIApplication.getCurrentUserContext().setProfile(null);
        // Rebuilt from the same intent as the first list, but now with no profile held in memory.
        Activity again = Robolectric.buildActivity(NavigationSettingsActivity.class, open).setup().get();
        RecyclerView rowsAgain = rowsOf(again);
        // The row's joined texts serve as the failure message, so a failed run shows what the row
        // actually held.
        assertTrue(valueOfRow(rowsAgain, 0), valueOfRow(rowsAgain, 0).contains("1 High Street"));
        // the row names the address that it holds ("Add home address" stood over a set one); the
        // fields of another screen in the shared layout do not show under the list
        assertTrue(valueOfRow(rowsAgain, 0), valueOfRow(rowsAgain, 0).startsWith("Home address|"));
        // requestLayout followed by a zero settle lays the rows out again, so the home row's view
        // has a position before its labels are compared.
        rowsAgain.requestLayout();
        AppStart.settle(Duration.ZERO);
        android.view.View home = rowsAgain.getLayoutManager().findViewByPosition(0);
        Drawn.assertApart(home.findViewById(R.id.firstLabel), home.findViewById(R.id.secondLabel));
        // editTextFirst comes from the shared layout and must not be shown on this list.
        assertFalse(again.findViewById(R.id.editTextFirst).isShown());
    }

    /**
     * Waits until the adapter holds at least two rows, then measures and lays the list out at 1080
     * by 4000. Without a layout the RecyclerView has no child views, so
     * findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView rowsOf(Activity list) {
        RecyclerView rows = list.findViewById(R.id.listRecycler);
        assertTrue("no addresses listed", AppStart.waitWhile(
                () -> rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2, Duration.ofMillis(50)));
        // 0 packs mode UNSPECIFIED with size 0, so both sides are measured unconstrained.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /**
     * Returns the texts of the laid-out row at position, in view order, each followed by '|'; a
     * set home row starts "Home address|". If the position has no holder, the lookup returns null
     * and the cast fails.
     */
    private static String valueOfRow(RecyclerView rows, int position) {
        StringBuilder texts = new StringBuilder();
        android.view.ViewGroup row = (android.view.ViewGroup) rows.findViewHolderForAdapterPosition(position).itemView;
        collect(row, texts);
        return texts.toString();
    }

    /**
     * Walks the tree depth first. A TextView adds its text and a '|', a ViewGroup recurses into
     * its children in index order, and any other view adds nothing. Buttons extend TextView, so
     * their labels are collected too.
     */
    private static void collect(android.view.View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
