/*
 * Runs the car's sharing flow end to end under Robolectric, with a paused main looper and a
 * back-end server started once for the class. A user holding the SECONDARY role on the car signs
 * in and goes from the vehicle data list to the sharing list. The add/edit screen is then opened
 * three times: to add a user, to give that user another role, and to revoke them. Each time, the
 * list activity is paused and stopped while the add/edit screen runs, then restarted and resumed,
 * and the test waits for the list to show the change. After each save the test also checks the
 * server's delegate list directly. pickRole runs the roles screen and hands its result back by
 * hand; row and shows find a list row by its text.
 */
package org.valmedex.service.nci.vehicledata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.zalmeria.ZalmeRiaViewModel;

import java.time.Duration;
import java.util.List;
import java.util.Map;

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

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * From the car's shared users, the empty row adds a user with a role picked on the roles screen:
 * the back end holds them and the list shows them; from their row they get another role, and
 * revoke takes them off both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZalmeRiaAddEditActivityTest {

    /**
     * The car registered for the signed-in user; the intent to the vehicle data screen carries it.
     */
    private static final String VIN = "VIN00000000000274";
    /**
     * Poll step handed to every AppStart wait and every nextStarted call in this class.
     */
    private static final Duration STEP = Duration.ofMillis(50);
    /**
     * Shared by the class's test method; set in startServer before any test runs and handed back
     * to AppStart in stopServer after the last one.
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
    public void aSharedUserIsAddedWithARoleGivenAnotherAndRevoked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user is marked created before sign-in, and the vehicle entries below are put into
        // its map before any screen is built.
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("ccsGen", "1");
        vehicle.put("role", "SECONDARY");
        // The server is told who is signed in first; AppStart.signIn then takes the app through
        // its own sign-in.
        server.signInAs(user);
        AppStart.signIn();

        // setup() takes the activity through create, start and resume; the Henson-built intent
        // carries the VIN.
        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        // With the looper paused, nothing queued runs until it is settled; one second lets the
        // vehicle data load and fill the list.
        AppStart.settle(Duration.ofSeconds(1));
        // The sharing row is found by its title text, not by its position. Robolectric only
        // records the started activity, so the next line builds it from the recorded intent.
        row(data.findViewById(R.id.recycler_list_recycler_view), app.getString(R.string.account_sharing_title)).performClick();
        ActivityController<ZalmeRiaListActivity> list =
                Robolectric.buildActivity(ZalmeRiaListActivity.class, AppStart.nextStarted(STEP)).setup();
        // Captured once and read again after every restart, because the same list activity
        // instance is restarted rather than rebuilt.
        RecyclerView users = list.get().zalmeRiaListBinding.recyclerView;
        // The adapter stays null until the sharing data have come in; waitWhile returns true once
        // the condition stops holding.
        assertTrue(AppStart.waitWhile(() -> users.getAdapter() == null, STEP));
        // the row that adds a user says so, above the list's note
        AppStart.settle(Duration.ZERO);
        // The last attached child is the add row; the assertion expects its first TextView to read
        // the add-user text.
        View addRow = users.getChildAt(users.getChildCount() - 1);
        assertEquals(app.getString(R.string.s13_sharing_add_user), AppStart.find(addRow, TextView.class).getText().toString());
        Drawn.assertApart(list.get().findViewById(R.id.toolbar), addRow, list.get().findViewById(R.id.empty_text));
        // A fresh layout makes sure a view holder exists for the last adapter position before it
        // is clicked.
        layout(users);
        users.findViewHolderForAdapterPosition(users.getAdapter().getItemCount() - 1).itemView.performClick();

        // the empty row: a new user
        Intent open = AppStart.nextStarted(STEP);
        // Clicking the add row must start the add/edit screen; its intent is then used to build
        // it.
        assertEquals(ZalmeRiaAddEditActivity.class.getName(), open.getComponent().getClassName());
        // The list is paused and stopped as it would be under a real launch, so that
        // restart().resume() later takes it through its resume path again.
        list.pause().stop();
        ZalmeRiaAddEditActivity add = Robolectric.buildActivity(ZalmeRiaAddEditActivity.class, open).setup().get();
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(add.findViewById(R.id.toolbar), add.findViewById(R.id.sharing_user_name), add.findViewById(R.id.sharing_user_email),
                add.findViewById(R.id.sharing_user_role), add.findViewById(R.id.sharing_user_save));
        // On the add path the title is the shared-user title.
        assertEquals(add.getString(R.string.s13_title_shared_user), String.valueOf(add.getSupportActionBar().getTitle()));
        // The role is chosen first; pickRole waits for the screen's sharing data before it opens
        // the roles screen.
        pickRole(add, "FAMILY");
        ((EditText) add.findViewById(R.id.sharing_user_name)).setText("Kim");
        ((EditText) add.findViewById(R.id.sharing_user_email)).setText("kim@example.invalid");
        // Saving posts the new user; the screen finishes once the save has gone through, and the
        // wait below depends on that.
        add.findViewById(R.id.sharing_user_save).performClick();
        assertTrue(AppStart.waitWhile(() -> !add.isFinishing(), STEP));

        // The later role and revoke checks read this same list object again rather than calling
        // delegates a second time.
        List<Map<String, Object>> shared = server.sharing().delegates(vehicle);
        assertEquals(1, shared.size());
        // The new user is keyed on the server by the email typed in.
        assertEquals("kim@example.invalid", shared.get(0).get("id"));
        list.restart().resume();
        // The row count reaches two once the new user shows; after the revoke it falls back to
        // one.
        assertTrue(AppStart.waitWhile(() -> users.getAdapter().getItemCount() != 2, STEP));
        layout(users);
        View kim = row(users, "Kim");
        // The role column shows the raw role value picked on the roles screen.
        assertEquals("FAMILY", ((TextView) kim.findViewById(R.id.shareUserRole)).getText().toString());

        // the user's row: another role
        kim.performClick();
        // Paused and stopped again before the edit screen is built from the intent that the row
        // click started.
        list.pause().stop();
        ZalmeRiaAddEditActivity edit =
                Robolectric.buildActivity(ZalmeRiaAddEditActivity.class, AppStart.nextStarted(STEP)).setup().get();
        // Only the role changes on the edit path; name and email are left as they came.
        pickRole(edit, "DRIVER");
        edit.findViewById(R.id.sharing_user_save).performClick();
        assertTrue(AppStart.waitWhile(() -> !edit.isFinishing(), STEP));
        // The role is checked through the delegate map's string form, which must contain the
        // roleId entry for the new role.
        assertTrue(shared.get(0).toString().contains("roleId=DRIVER"));
        list.restart().resume();
        // The row is found again on every poll, because the adapter rebinds its rows after the
        // list resumes; row lays the list out itself each time.
        assertTrue(AppStart.waitWhile(() -> !shows(row(users, "Kim"), "DRIVER"), STEP));

        // the user's row: revoke
        row(users, "Kim").performClick();
        list.pause().stop();
        ZalmeRiaAddEditActivity revoke =
                Robolectric.buildActivity(ZalmeRiaAddEditActivity.class, AppStart.nextStarted(STEP)).setup().get();
        // Revoke needs no role pick; the screen finishes once the server has dropped the user.
        revoke.findViewById(R.id.sharing_user_revoke).performClick();
        assertTrue(AppStart.waitWhile(() -> !revoke.isFinishing(), STEP));
        // Empty means the revoke removed the only delegate.
        assertTrue(shared.isEmpty());
        list.restart().resume();
        assertTrue(AppStart.waitWhile(() -> users.getAdapter().getItemCount() != 1, STEP));
    }

    /** Picks the role on the roles screen that the add/edit screen's role opens, once the car's roles are in. */
    private static void pickRole(ZalmeRiaAddEditActivity screen, String role) {
        // ViewModelProvider scoped to the activity returns the instance the screen already holds,
        // so its live data are the screen's own.
        ZalmeRiaViewModel model = new ViewModelProvider(screen).get(ZalmeRiaViewModel.class);
        // The role field is clicked only once the sharing data are in, the same data this model
        // exposes.
        assertTrue(AppStart.waitWhile(() -> model.getSharingLiveData().getValue() == null, STEP));
        screen.findViewById(R.id.sharing_user_role).performClick();
        Intent pick = AppStart.nextStarted(STEP);
        // The roles screen is built from the intent the role field started, and that intent is
        // kept as the request for the hand-back below.
        AccountRolesSettingsActivity roles = Robolectric.buildActivity(AccountRolesSettingsActivity.class, pick).setup().get();
        assertEquals(roles.getString(R.string.s13_title_role), String.valueOf(roles.getSupportActionBar().getTitle()));
        // The row carrying the role's text is found, and its roleLayout child is clicked to select
        // that role.
        row(roles.findViewById(R.id.recycler_button_list), role).findViewById(R.id.roleLayout).performClick();
        // The action button sets the result intent and closes the roles screen.
        roles.findViewById(R.id.recycler_button_action_button).performClick();
        // Two activities built apart are not linked by Robolectric, so the roles screen's result
        // is delivered to the add/edit screen by hand, with the original intent as the request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        // Once the result is in, the role field shows the picked role.
        assertEquals(role, ((TextView) screen.findViewById(R.id.sharing_user_role)).getText().toString());
    }

    /** The row of a list that shows the given text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, meaning those laid out within the 4000-pixel box.
        // The first one that shows the text wins, and an AssertionError is thrown when none does.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string.
     * contentEquals compares characters, so styled text matches too. A view that is neither a
     * TextView nor a ViewGroup, or a group with no match below it, gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Measures the view at exactly 1080 pixels wide and at most 4000 high, then lays it out in
     * that box, so that a RecyclerView creates child views for the rows that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }
}
