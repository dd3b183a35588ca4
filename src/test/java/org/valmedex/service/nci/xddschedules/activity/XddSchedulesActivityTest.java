package org.valmedex.service.nci.xddschedules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.xddschedules.entrypoint.XddSchedulesCardView;
import org.valmedex.service.nci.xddschedules.model.ScheduleAttributes;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.EnergyBackend;

/**
 * From the start, the dashboard's schedules card opens the EV schedules, which show the charge
 * window with its name and the programs that the car holds; a program's detail shows its days,
 * takes days and a departure time, and the program, switched off and saved, is sent to the car
 * with them, and the charge card opens the charge window screen with the schedules, under a bar
 * with its title and an up arrow that hands the window back; a car that holds no programs shows
 * three empty slots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XddSchedulesActivityTest {

    private static final String VIN = "VIN00000000000256";
    /**
     * Started once for the class, before the application is created, and stopped after all its
     * tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStart.startServer();
    }

    /**
     * Clears the endpoint system properties too, so no later class inherits this server's address.
     */
    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void listsTheProgramsAndSavesOneSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnergyBackend.Car car = server.energy().car(VIN);
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("programActivationStatus", true);
        program.put("programType", "CHARGE");
        program.put("programDepartureTime", "07:30:00.000000");
        // All seven day keys are set, true only for Monday, so Tuesday reads false at the end
        // because it was never picked.
        for (String day : new String[] {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
            program.put("programActivation" + day, day.equals("Monday"));
        }
        car.evSettings.put("lastSettingsUpdateTimestamp", "2026-12-01T10:00:00Z");
        car.evSettings.put("chargeTimeStart", "01:00:00.000000");
        // From the 01:00 start, 300 minutes gives a window that ends at 06:00, the end both the
        // label and the charge screen show.
        car.evSettings.put("chargeDuration", 300);
        car.evSettings.put("programs", new ArrayList<>(List.of(program)));
        BackendServer.User user = server.addUser("programs@example.invalid", "Pat", "Gram");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Electric");
        vehicle.put("iceEvFlag", "EV");
        vehicle.put("modelCode", "EV1");
        vehicle.put("ccsGen", "1");
        vehicle.put("crossBadged", true);
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        server.setService(vehicle, app.getString(R.string.NCI_UID_HVAC_SCHEDULER), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        find(dashboard.getWindow().getDecorView(), XddSchedulesCardView.class).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is read once
        // and kept in open to build a second list at the end.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(XddSchedulesActivity.class.getName(), open.getComponent().getClassName());
        XddSchedulesActivity schedules = Robolectric.buildActivity(XddSchedulesActivity.class, open).setup().get();
        assertEquals(schedules.getString(R.string.s13_title_schedules), String.valueOf(schedules.getSupportActionBar().getTitle()));
        RecyclerView list = schedules.findViewById(R.id.programList);
        // With no real window, the RecyclerView binds rows only when it is measured and laid out,
        // so each wait step lays it out in a 1080 by 1920 frame until at least three rows exist.
        AppStart.waitWhile(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() < 3;
        }, Duration.ofMillis(50));
        // the charge window card says what its times are, as the temperature card does
        TextView chargeWindow = schedules.findViewById(R.id.subTitle);
        assertEquals(app.getString(R.string.chargeWindowLabel, "01:00", "06:00"), String.valueOf(chargeWindow.getText()));
        Drawn.assertApart(schedules.findViewById(R.id.toolbar), chargeWindow, schedules.findViewById(R.id.tvPrecondTemp));
        // The seeded 07:30:00.000000 departure shows as hours and minutes only.
        assertEquals("07:30", String.valueOf(((TextView) list.getChildAt(0).findViewById(R.id.timeText)).getText()));
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.activeSwitch)).isChecked());
        // A real layout pass after the manual one gives the row's views their final positions
        // before Drawn compares them.
        list.requestLayout();
        AppStart.settle(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        Drawn.assertApart(row.findViewById(R.id.scheduleIdText), row.findViewById(R.id.timeText),
                row.findViewById(R.id.activeDaysText), row.findViewById(R.id.activeSwitch));

        // the program's detail shows the day held (Monday) on; Friday and Saturday picked, and
        // 08:45 as its departure, come back to the list
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        // Kept so that the detail's result can be matched to this request with receiveResult.
        Intent detailIntent = shadowOf(schedules).getNextStartedActivityForResult().intent;
        XddSchedulesDetailActivity detail = Robolectric.buildActivity(XddSchedulesDetailActivity.class, detailIntent).setup().get();
        assertEquals(detail.getString(R.string.word_schedule), String.valueOf(detail.getSupportActionBar().getTitle()));
        // In the week order below, settings_toggle_two is Monday and settings_toggle_one is
        // Friday.
        CompoundButton monday = detail.findViewById(R.id.settings_toggle_two);
        assertTrue(monday.isChecked());
        assertFalse(((CompoundButton) detail.findViewById(R.id.settings_toggle_one)).isChecked());
        Drawn.assertApart(detail.findViewById(R.id.toolbar), detail.findViewById(R.id.settings_title_text),
                detail.findViewById(R.id.settings_tab_title), monday,
                detail.findViewById(R.id.settings_toggle_seven), detail.findViewById(R.id.settings_row3_text), detail.findViewById(R.id.settings_row4_text));
        // the program's two switches carry their names, and Save its word, at the foot of the page
        TextView saveProgram = detail.findViewById(R.id.settings_toggle_button);
        ((View) saveProgram.getParent().getParent()).scrollTo(0, saveProgram.getBottom());
        // The button's grandparent is scrolled by the button's bottom; settling runs the queued
        // scroll work, so the footer switches and Save are placed before they are checked.
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(detail.findViewById(R.id.settings_notify_switch), detail.findViewById(R.id.settings_email_switch), saveProgram);
        assertEquals(app.getString(R.string.SAVE), String.valueOf(saveProgram.getText()));
        // the day row reads the week from Sunday to Saturday, as the toggles are bound
        int[] week = {R.id.settings_toggle_four, R.id.settings_toggle_two, R.id.settings_toggle_six, R.id.settings_toggle_seven,
                R.id.settings_toggle_five, R.id.settings_toggle_one, R.id.settings_toggle_three};
        // Each toggle must sit left of the next in the Sunday-to-Saturday array, so six
        // comparisons cover all seven days.
        for (int i = 1; i < week.length; i++) {
            assertTrue(detail.findViewById(week[i - 1]).getX() < detail.findViewById(week[i]).getX());
        }
        // settings_toggle_one and settings_toggle_three are Friday and Saturday in that order.
        detail.findViewById(R.id.settings_toggle_one).performClick();
        detail.findViewById(R.id.settings_toggle_three).performClick();
        detail.findViewById(R.id.settings_row4_text).performClick();
        AppStart.settle(Duration.ZERO);
        // The picker is found by the tag it was shown under; setting hour and minute and pressing
        // OK stands for the user's choice.
        MaterialTimePicker picker = (MaterialTimePicker) detail.getSupportFragmentManager().findFragmentByTag("MATERIAL_TIME_PICKER");
        picker.setHour(8);
        picker.setMinute(45);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        AppStart.settle(Duration.ZERO);
        assertEquals("08:45", String.valueOf(((TextView) detail.findViewById(R.id.settings_row4_text)).getText()));
        detail.findViewById(R.id.settings_toggle_button).performClick();
        // The result intent is passed with detailIntent so the list matches it to its request and
        // rebinds the edited program.
        shadowOf(schedules).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        AppStart.settle(Duration.ZERO);
        // Laid out again by hand so that getChildAt returns the rows as they were rebound after
        // the result.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        CompoundButton active = list.getChildAt(0).findViewById(R.id.activeSwitch);
        // setChecked fires the switch's change listener just as a tap would, which marks the list
        // as changed.
        active.setChecked(false);
        AppStart.settle(Duration.ZERO);
        View save = schedules.findViewById(R.id.btnSave);
        assertTrue(save.isEnabled());
        save.performClick();
        AppStart.waitWhile(() -> Boolean.TRUE.equals(((Map<?, ?>) ((List<?>) car.evSettings.get("programs")).get(0)).get("programActivationStatus")), Duration.ofMillis(50));
        List<?> programs = (List<?>) car.evSettings.get("programs");
        Map<?, ?> sent = (Map<?, ?>) programs.get(0);
        assertEquals(false, sent.get("programActivationStatus"));
        // Monday was kept, Tuesday was never picked, and Friday and Saturday were picked in the
        // detail, giving true, false, true, true.
        assertEquals(List.of(true, false, true, true), List.of(sent.get("programActivationMonday"), sent.get("programActivationTuesday"),
                sent.get("programActivationFriday"), sent.get("programActivationSaturday")));
        // Only the hours and minutes are compared; the message shows the value actually sent if
        // they differ.
        assertTrue(String.valueOf(sent.get("programDepartureTime")), String.valueOf(sent.get("programDepartureTime")).startsWith("08:45"));

        // the charge card opens the charge window of the schedules
        schedules.findViewById(R.id.cardAddProgram).performClick();
        // Started for a result; the check on its class confirms the card opens the charge screen.
        Intent window = shadowOf(schedules).getNextStartedActivityForResult().intent;
        assertEquals(XddChargeActivity.class.getName(), window.getComponent().getClassName());
        XddChargeActivity charge = Robolectric.buildActivity(XddChargeActivity.class, window).setup().get();
        assertEquals(charge.getString(R.string.s13_title_add_schedule), String.valueOf(charge.getSupportActionBar().getTitle()));
        // The schedules hand their attributes to the charge screen as a parcelable extra, carrying
        // the seeded 300-minute duration.
        assertEquals(Integer.valueOf(300), charge.getIntent().<ScheduleAttributes>getParcelableExtra("SCHEDULE_ATTRIBUTES").getChargeDuration());
        // its bar holds the title and the up arrow, over the two times and Save, all apart on the screen
        AppStart.settle(Duration.ofMillis(100));
        // Keyed by each node's joined words, so lookups below go by the text a user sees.
        Map<String, SemanticsNode> shown = new LinkedHashMap<>();
        composed(charge.getWindow().getDecorView(), shown);
        String back = charge.getString(R.string.navigate_back);
        List<String> words = List.of(charge.getString(R.string.s13_title_add_schedule), back, charge.getString(R.string.xdd_charge_start) + " 01:00",
                charge.getString(R.string.xdd_charge_end) + " 06:00", charge.getString(R.string.repeat_climate_save));
        // Comparing sets means these five texts and no others are shown, in any order.
        assertEquals(new HashSet<>(words), shown.keySet());
        View screen = charge.getWindow().getDecorView();
        List<android.graphics.Rect> boxes = new ArrayList<>();
        // Each node's window bounds, cut to whole pixels, must be non-empty and inside the decor
        // view. Checking each box against the earlier ones covers every pair once.
        for (SemanticsNode node : shown.values()) {
            androidx.compose.ui.geometry.Rect at = node.getBoundsInWindow();
            android.graphics.Rect box = new android.graphics.Rect((int) at.getLeft(), (int) at.getTop(), (int) at.getRight(), (int) at.getBottom());
            assertTrue(box + " off the screen", !box.isEmpty() && box.left >= 0 && box.right <= screen.getWidth() && box.bottom <= screen.getHeight());
            for (android.graphics.Rect other : boxes) {
                assertFalse(box + " covers " + other, android.graphics.Rect.intersects(box, other));
            }
            boxes.add(box);
        }
        // a start picked at 02:15 is kept in the form the car sends: hours, minutes, seconds and their fraction
        SemanticsConfigurationKt.getOrNull(shown.get(words.get(2)).getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        AppStart.settle(Duration.ZERO);
        MaterialTimePicker startPicker = (MaterialTimePicker) charge.getSupportFragmentManager().findFragmentByTag("MATERIAL_TIME_PICKER");
        startPicker.setHour(2);
        startPicker.setMinute(15);
        startPicker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        AppStart.settle(Duration.ZERO);
        // the up arrow hands the window back, as Save does
        SemanticsConfigurationKt.getOrNull(shown.get(back).getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // The up action must finish the screen with RESULT_OK, as Save does, and carry the picked
        // start.
        assertTrue(charge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());
        assertEquals("02:15:00.000000", shadowOf(charge).getResultIntent()
                .<ScheduleAttributes>getParcelableExtra("UPDATED_SCHEDULE_ATTRIBUTES").getChargeTimeStart());

        // a car whose settings hold no programs at all shows the three empty slots
        car.evSettings.remove("programs");
        // The kept launch intent builds a fresh schedules screen, which now loads settings that
        // have no programs key at all.
        RecyclerView slots = Robolectric.buildActivity(XddSchedulesActivity.class, open).setup().get().findViewById(R.id.programList);
        AppStart.waitWhile(() -> {
            slots.measure(0, 0);
            slots.layout(0, 0, 1080, 1920);
            return slots.getChildCount() < 3;
        }, Duration.ofMillis(50));
        // Exactly three rows, so none is left over from the program removed above.
        assertEquals(3, slots.getChildCount());
    }

    /** The Compose nodes under the view that show words, by their words (merged as the screen reads them). */
    private static void composed(View view, Map<String, SemanticsNode> into) {
        // A Compose host view: its semantics tree is walked in place of child views, and any other
        // view that is not a group adds nothing.
        if (view instanceof ViewRootForTest) {
            composed(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), into);
        } else if (view instanceof ViewGroup) {
            // Every child is searched, so text in Compose hosts anywhere under the decor view is
            // gathered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                composed(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Content descriptions come first, then the text lines, all joined by single spaces, so a node
     * with the description "A" and the text "B" is keyed "A B".
     */
    private static void composed(SemanticsNode node, Map<String, SemanticsNode> into) {
        List<String> words = new ArrayList<>();
        List<AnnotatedString> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        List<String> described = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (described != null) {
            words.addAll(described);
        }
        if (text != null) {
            for (AnnotatedString line : text) {
                words.add(line.getText());
            }
        }
        // Nodes that carry no words add no key, but their children are still visited.
        if (!words.isEmpty()) {
            // A later node with the same words replaces the earlier one, so repeated text shows up
            // as a single key.
            into.put(String.join(" ", words), node);
        }
        for (SemanticsNode child : node.getChildren()) {
            composed(child, into);
        }
    }
}
