/*
 * Walks a signed-in user from the battery screen, opened with the dashboard's intent, through the
 * charge schedule list and the schedule editor and back, then saves. The result is checked both on
 * the backend car record and on screen. The car starts with one deactivated Monday schedule, and
 * the list shows three rows, the first for that schedule. Activity results are delivered by hand:
 * the editor's result intent is fed to the list through receiveResult, and the lifecycle calls
 * around it mimic one activity covering another. The car record's schedules list is the shared
 * state that the later waits poll.
 */
package org.valmedex.service.nci.battery.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.view.scheduler.PlanScheduleActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the start, the battery screen's schedule panel opens the charge schedules, which list the
 * schedules that the car holds; an empty slot set for Saturday in the schedule editor and another
 * switched on are sent to the car on saving, whose schedules then hold both, and the screen lists
 * them again, with the saved schedule's confirmation, once the action completes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChargeScheduleActivityTest {

    /**
     * Used both for the car record and for the vehicle added to the user, so both refer to the
     * same car.
     */
    private static final String VIN = "VIN00000000000003";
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
    public void listsTheCarsSchedulesAndSendsTheChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        Map<String, Object> monday = new LinkedHashMap<>();
        // A start of T07:00Z with a duration of 90 minutes gives the 07:00-08:30 range that the
        // first row shows.
        monday.put("startTime", "T07:00Z");
        monday.put("duration", 90);
        Map<String, Object> schedule = new LinkedHashMap<>();
        schedule.put("id", 1);
        // Starts switched off so that switching it on later is a change visible on the car record.
        schedule.put("activated", false);
        schedule.put("monday", monday);
        car.schedules.add(schedule);
        // Called once the schedule is in place, so the published state already holds it.
        server.energy().report(VIN);

        BackendServer.User user = server.addUser("schedule@example.invalid", "Sam", "Plug");
        // Set before signIn; with it, the sign-in intent is expected to lead to
        // VehicleActivityDefault.
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("modelCode", "FE0");
        // Each UID is a string resource whose text is the service id passed to setService; all
        // three are marked ACTIVATED for the vehicle.
        for (int uid : new int[] {R.string.NCI_UID_EV_BATTERY, R.string.NCI_UID_EV_CHARGE, R.string.NCI_UID_EV_CHARGE_STATUS}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the battery screen, opened with the intent of the dashboard's battery card: its schedule panel opens the schedules
        Intent openBattery = Henson.with(app).gotoBatteryStatus().build();
        // setup() takes the activity through create, start and resume; the 100 ms settle then lets
        // its queued work run before any view is checked.
        BatteryStatusActivity battery = Robolectric.buildActivity(BatteryStatusActivity.class, openBattery).setup().get();
        AppStart.settle(Duration.ofMillis(100));
        Drawn.assertApart(battery.findViewById(R.id.itemDetailLastUpdatedText), battery.findViewById(R.id.g5));
        // The click only records the intent for ChargeScheduleActivity; Robolectric does not
        // launch it, so the test builds the activity from that intent.
        battery.findViewById(R.id.P5).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(ChargeScheduleActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ChargeScheduleActivity> schedulesScreen = Robolectric.buildActivity(ChargeScheduleActivity.class, open).setup();
        ChargeScheduleActivity schedules = schedulesScreen.get();
        assertEquals(schedules.getString(R.string.scheduleDialogTitle), String.valueOf(schedules.getSupportActionBar().getTitle()));
        RecyclerView list = schedules.findViewById(R.id.recyclerList);
        // Nothing drives layout passes for the RecyclerView here, so each poll measures it and
        // lays it out at 1080 × 1920 before counting. The wait ends once an adapter is set and at
        // least three rows exist.
        AppStart.waitWhile(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter() == null || list.getChildCount() < 3;
        }, Duration.ofMillis(50));
        assertEquals(3, list.getChildCount());
        CompoundButton first = list.getChildAt(0).findViewById(R.id.schedule_switch);
        assertFalse(first.isChecked());
        // 07:00 plus 90 minutes is 08:30, and the day text comes from the monday entry.
        assertEquals("07:00-08:30 On Monday", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.schedule_time)).getText())
                + " " + ((TextView) list.getChildAt(0).findViewById(R.id.schedule_day)).getText());

        // the second, empty slot opens in the schedule editor, which gives it back on Saturday
        list.getChildAt(1).performClick();
        // The row click starts the editor for a result; the intent is kept so the result can later
        // be delivered for the same request.
        Intent edit = shadowOf(schedules).getNextStartedActivityForResult().intent;
        // The list is paused and stopped as if the editor covered it, and it is restarted and
        // resumed after the result, so its callbacks run in the order a device uses.
        schedulesScreen.pause().stop();
        ActivityController<PlanScheduleActivity> editorScreen = Robolectric.buildActivity(PlanScheduleActivity.class, edit).setup();
        PlanScheduleActivity editor = editorScreen.get();
        // each day's toggle shows its day's letter
        assertEquals("W", String.valueOf(((CompoundButton) editor.findViewById(R.id.wednesday_toggle)).getText()));
        // under its toolbar, the start time under its label (body_layout) and the end time under its own
        Drawn.assertApart(editor.findViewById(R.id.toolbar), editor.findViewById(R.id.heading_text), editor.findViewById(R.id.sunday_toggle),
                editor.findViewById(R.id.saturday_toggle), editor.findViewById(R.id.body_layout), editor.findViewById(R.id.startTimeText),
                editor.findViewById(R.id.caption_text), editor.findViewById(R.id.endTimeText));
        ((CompoundButton) editor.findViewById(R.id.saturday_toggle)).setChecked(true);
        // the toolbar's up arrow saves the slot
        Toolbar bar = editor.findViewById(R.id.toolbar);
        // The up arrow has no id to find it by, so it is picked out by type among the toolbar's
        // children.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // The editor must have set RESULT_OK before the result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        editorScreen.pause();
        // Delivers the editor's result intent to the list for the original request, as the system
        // does when an activity started for a result finishes.
        shadowOf(schedules).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        schedulesScreen.restart().resume();
        // The editor is stopped and destroyed only after the list resumes, matching the order on a
        // device when returning to the previous activity.
        editorScreen.stop().destroy();
        AppStart.settle(Duration.ZERO);

        // Switches on the Monday schedule; with the Saturday slot, this gives two changes for one
        // save.
        first.setChecked(true);
        AppStart.settle(Duration.ZERO);
        // the phone is online: WorkManager runs the action's status polling only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        TextView save = schedules.findViewById(R.id.actionButton);
        assertTrue(save.isEnabled());
        save.performClick();
        // The first schedule turning activated on the car record shows that the save reached the
        // backend.
        AppStart.waitWhile(() -> !Boolean.TRUE.equals(car.schedules.get(0).get("activated")), Duration.ofMillis(50));
        assertEquals(true, car.schedules.get(0).get("activated"));
        // The backend then holds three schedules; only the first two are checked.
        assertEquals(3, car.schedules.size());
        Map<String, Object> second = car.schedules.get(1);
        assertEquals(true, second.get("activated"));
        assertNotNull(second.get("saturday"));

        // the completed action reloads the schedules, which the screen lists again
        AppStart.waitWhile(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildAt(0) == null || !list.getChildAt(0).isClickable();
        }, Duration.ofMillis(100));
        assertTrue(list.getChildAt(0).isClickable());
        View window = schedules.getWindow().getDecorView();
        // The snackbar's text is searched from the decor view, not the content view, and the wait
        // ends once it appears there.
        AppStart.waitWhile(() -> window.findViewById(com.google.android.material.R.id.snackbar_text) == null, Duration.ofMillis(100));
        TextView confirmation = window.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.error_push_match_charge_schedule_saved), String.valueOf(confirmation.getText()));
        // After the reload, the second row lists Monday through Saturday and is switched on.
        assertEquals("On Mon, Tue, Wed, Thu, Fri, Sat", String.valueOf(((TextView) list.getChildAt(1).findViewById(R.id.schedule_day)).getText()));
        assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.schedule_switch)).isChecked());
    }
}
