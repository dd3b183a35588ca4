/*
 * Opens the route search screen, taps the departure entry to bring up the departure sheet, and
 * taps the sheet's time text to open a time picker dialog fragment tagged "timePicker". The test
 * sets the dialog's hour and minute pickers, confirms with the positive button and reads the
 * chosen time back from the sheet. openPicker is static and package-visible so other tests in the
 * package can reach the same state. It returns the sheet and leaves the picker open.
 */
package org.valmedex.service.nci.srpinhouse.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.charger.ui.TimePickerDialogFragment;
import app.climate.preset.DepartureArrivalBottomSheet;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The route's time picker, opened from the time on the departure sheet: the time chosen there
 * shows on the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteTimePickerTest {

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
    public void theTimeChosenShowsOnTheSheet() throws Exception {
        ActivityController<RouteSearchActivity> screen = RouteSearchActivityTest.open(server, "picker1@example.invalid", "VIN00000000000041", 100);
        DepartureArrivalBottomSheet sheet = openPicker(screen);
        // The picker is found by its tag, and its dialog is cast to AlertDialog so that the hour
        // and minute NumberPickers inside it can be set directly instead of by scrolling.
        AlertDialog dialog = (AlertDialog) ((TimePickerDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        ((NumberPicker) dialog.findViewById(R.id.hour_picker)).setValue(23);
        ((NumberPicker) dialog.findViewById(R.id.minute_picker)).setValue(58);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(Duration.ZERO);
        // Hour 23 and minute 58 set above must come back as the text "23:58" once the positive
        // click's work has settled.
        assertEquals("23:58", ((TextView) sheet.requireView().findViewById(R.id.time_text)).getText().toString());
    }

    /** Opens the departure sheet and, from its time, the picker; returns the sheet. */
    static DepartureArrivalBottomSheet openPicker(ActivityController<RouteSearchActivity> screen) {
        screen.get().findViewById(R.id.tvDepartureNow).performClick();
        AppStart.settle(Duration.ZERO);
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        DepartureArrivalBottomSheet sheet = (DepartureArrivalBottomSheet) fragments.getFragments().stream()
                .filter(f -> f instanceof DepartureArrivalBottomSheet).findFirst().get();
        // requireView throws if the sheet has no view yet, which is why the settle after the entry
        // click has to come first.
        sheet.requireView().findViewById(R.id.time_text).performClick();
        AppStart.settle(Duration.ZERO);
        return sheet;
    }
}
