/*
 * Drives the restrictions screens end to end against a back end server started once for the class.
 * The owner is signed in, the list is built as an activity, and each screen it starts is taken off
 * the application's started-activity queue and built in turn. Editor results are handed back to
 * the list by hand. After that, the test reads the car's stored speed restrictions from the server
 * and the list's rows. signInOwner is public and static, so other test classes call it with their
 * own server.
 */
package org.valmedex.service.nci.restrictions.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
import org.valmedex.service.nci.restrictions.view.cross.AddAlertActivity;
import org.valmedex.service.nci.restrictions.view.speed.SpeedRestrictionActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The owner of a car opens its driving restrictions as the dashboard's entry does, adds a speed
 * limit through the add screen and the speed editor (one step up), which the back
 * end then holds as the editor showed it and the list shows, and deletes it again from its editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestrictionsActivityTest {

    /**
     * The car whose restrictions are read from the server after the save and again after the
     * delete.
     */
    private static final String VIN = "VIN00000000000271";
    /**
     * Static so the class-level start and stop can reach it; it serves every test in the class.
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
    public void addsListsAndDeletesASpeedRestriction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInOwner(server, VIN);

        Intent open = new Intent(app, RestrictionsActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        RestrictionsActivity restrictions = Robolectric.buildActivity(RestrictionsActivity.class, open).setup().get();
        assertEquals(restrictions.getString(R.string.monitoringAlerts), String.valueOf(restrictions.getSupportActionBar().getTitle()));
        View add = restrictions.findViewById(R.id.offenses_primary_button);
        // The add button must be visible before it is clicked; the same visibility is awaited at
        // the end as the sign that the list is empty again.
        waitFor(() -> add.getVisibility() == View.VISIBLE);

        // the empty list says what the screen is for, under the toolbar
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(restrictions.findViewById(R.id.toolbar), restrictions.findViewById(R.id.titleText),
                restrictions.findViewById(R.id.subtitleText), add);
        // the empty list's add button, the speed card, one step up and save
        add.performClick();
        // Kept because the editor's result is delivered to the list against this intent. Each
        // getNextStartedActivity call takes the next intent off the queue, so the calls must
        // follow the order of the clicks.
        Intent addIntent = shadowOf(app).getNextStartedActivity();
        AddAlertActivity addAlert = Robolectric.buildActivity(AddAlertActivity.class, addIntent).setup().get();
        assertEquals(addAlert.getString(R.string.s13_title_add_alert), String.valueOf(addAlert.getSupportActionBar().getTitle()));
        // each card names the restriction that it adds above its count
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(addAlert.findViewById(R.id.cardGridTextOne), addAlert.findViewById(R.id.cardGridTextTwo),
                addAlert.findViewById(R.id.cardGridTextFour), addAlert.findViewById(R.id.cardGridTextFive),
                addAlert.findViewById(R.id.cardGridTextSeven), addAlert.findViewById(R.id.cardGridTextEight));
        // The exact wording, with its count of 3, is compared, so any change to that string fails
        // the test.
        assertEquals("You can add up to 3 alerts of this kind", String.valueOf(((TextView) addAlert.findViewById(R.id.cardGridTextFive)).getText()));
        addAlert.findViewById(R.id.cardGridCardTwo).performClick();
        SpeedRestrictionActivity speed = Robolectric.buildActivity(SpeedRestrictionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // minus and plus show, the editor's buttons name their actions, and a new alert has no delete
        AppStart.settle(Duration.ZERO);
        assertEquals(app.getString(R.string.restriction_personalise_button), String.valueOf(((TextView) speed.findViewById(R.id.personalisationButton)).getText()));
        assertEquals(app.getString(R.string.restriction_repeat_button), String.valueOf(((TextView) speed.findViewById(R.id.repeatButton)).getText()));
        // isShown is false when the button or any of its parents is not visible, so this holds
        // however the editor hides the delete.
        assertFalse(speed.findViewById(R.id.deleteButton).isShown());
        Drawn.assertApart(speed.findViewById(R.id.linear_row_icon_start), speed.findViewById(R.id.linear_row_value_text),
                speed.findViewById(R.id.linear_row_icon_end), speed.findViewById(R.id.personalisationButton), speed.findViewById(R.id.repeatButton));
        assertEquals(speed.getString(R.string.restrictionSpeedTitle), String.valueOf(speed.getSupportActionBar().getTitle()));
        // The end icon raises the value one step. The value is read after the click rather than
        // computed, so the test depends on neither the default nor the step size.
        speed.findViewById(R.id.linear_row_icon_end).performClick();

        String shown = String.valueOf(((TextView) speed.findViewById(R.id.linear_row_value_text)).getText());
        speed.findViewById(R.id.saveButton).performClick();
        // The add screen started the editor, but the result goes to the list as the answer to
        // addIntent, the intent the list itself started; this is how the list learns of the new
        // restriction.
        shadowOf(restrictions).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(speed).getResultIntent());

        // This list is fetched once and checked here and again after the delete, so the test
        // counts on the server changing it in place.
        List<Map<String, Object>> held = server.restrictions().car(VIN).get("speedRestrictions");
        waitFor(() -> held.size() == 1);
        RecyclerView list = restrictions.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The stored limit is a Number of unknown type, so it is cut to an int before comparing. A
        // held 51.0 would read as "51.0" through String.valueOf, but as "51" after intValue,
        // matching the editor's text.
        assertEquals(shown, String.valueOf(((Number) ((Map<?, ?>) held.get(0).get("parameters")).get("speedLimit")).intValue()));

        // the row shows under the header, and opens the editor, whose delete button removes it
        waitFor(() -> list.getChildCount() == 1);

        Drawn.assertApart(restrictions.findViewById(R.id.offensesHeaderActionButton), restrictions.findViewById(R.id.valueText),
                restrictions.findViewById(R.id.speedCountTextView), list.getChildAt(0));
        String detail = String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.restrictionDetail)).getText());
        // The row's text is the failure message, so a mismatch shows what the row said.
        assertTrue(detail, detail.contains(shown + " km/h"));
        // The row click starts the editor for the stored restriction; its intent is kept so the
        // delete result can be delivered against it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        SpeedRestrictionActivity edit = Robolectric.buildActivity(SpeedRestrictionActivity.class, editIntent).setup().get();
        // The editor opened from the row shows the stored value, the same text the new editor
        // showed before saving.
        assertEquals(shown, String.valueOf(((TextView) edit.findViewById(R.id.linear_row_value_text)).getText()));

        AppStart.settle(Duration.ZERO);
        assertEquals(app.getString(R.string.card_delete), String.valueOf(((TextView) edit.findViewById(R.id.deleteButton)).getText()));
        Drawn.assertApart(edit.findViewById(R.id.personalisationButton), edit.findViewById(R.id.deleteButton), edit.findViewById(R.id.repeatButton));
        edit.findViewById(R.id.deleteButton).performClick();
        shadowOf(restrictions).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // After the delete result, the list returns to its empty state with the add button, the
        // server's list is empty and the recycler is no longer shown.
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertTrue(held.isEmpty());
        assertFalse(list.isShown());
    }

    /** Signs in an owner of the head-unit car vin; the phone is online: WorkManager polls the action's status only on a validated network. */
    public static void signInOwner(BackendServer server, String vin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("owner@example.invalid", "Olga", "Owner");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, vin, "Hatchback");
        vehicle.put("ivi", new LinkedHashMap<>(Map.of("present", true, "type", "0")));
        server.signInAs(user);
        AppStart.signIn();
        // The active network's capabilities are taken, given the validated capability and stored
        // back through the shadow, so that later reads of the active network report it as
        // validated.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    /**
     * Turns a condition to wait for into the form waitWhile takes, which waits while the condition
     * is false, and fails the test when waitWhile returns false.
     */
    private static void waitFor(BooleanSupplier condition) {
        // the back end's action status is polled on timers of the app, a few seconds after the command
        assertTrue(AppStart.waitWhile(() -> !condition.getAsBoolean(), Duration.ofMillis(100)));
    }
}
