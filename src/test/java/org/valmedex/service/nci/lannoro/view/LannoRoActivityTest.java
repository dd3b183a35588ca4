/*
 * Signs in a user with one car, builds the dashboard so that the user's profile loads, and waits
 * until the profile is not null. It then opens the vehicle data screen for the car and triggers
 * its unlink item, which starts LannoRoActivity. On that screen it checks the layout, ticks U3,
 * clicks j3 and confirms the Dialog_delete dialog. It waits for the info dialog, asserts that the
 * back end has no vehicles left for the user, presses OK and accepts the screen either finishing
 * or starting another activity.
 */
package org.valmedex.service.nci.lannoro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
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
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * Removing a car from its vehicle data: the remove row opens the unlink screen, whose checked box,
 * button and confirmation unlink the car at the back end; the info dialog's OK reloads the user and
 * the app moves on from the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LannoRoActivityTest {

    /**
     * The back end's vehicle and the vehicle data intent both use this VIN.
     */
    private static final String VIN = "VIN00000000000310";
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
    public void removesTheCarAndLeavesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("remover@example.invalid", "Rita", "Remover");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // the dashboard that the sign-in opens loads the user's profile, whose country the unlink names
        Robolectric.buildActivity(VehicleActivityDefault.class, AppStart.signIn()).setup();
        // The wait steps by 100 ms, and a timeout fails the test with the message no profile.
        assertTrue("no profile", AppStart.waitWhile(() -> NCIApplication.getCurrentUserContext().getProfile() == null, Duration.ofMillis(100)));

        // The Henson builder puts the VIN into the intent that the vehicle data screen reads.
        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        // Calling onClickItem with unlink stands in for tapping the remove row.
        data.onClickItem("unlink");
        Intent remove = AppStart.nextStarted(Duration.ofMillis(100));
        // A null intent means the unlink item started nothing.
        assertNotNull(remove);
        LannoRoActivity screen = Robolectric.buildActivity(LannoRoActivity.class, remove).setup().get();
        AppStart.settle(Duration.ZERO);
        // The view ids are used as they stand; only their layout relative to the toolbar is
        // checked.
        Drawn.assertApart(screen.findViewById(R.id.toolbar), screen.findViewById(R.id.U3), screen.findViewById(R.id.j3));
        ((CheckBox) screen.findViewById(R.id.U3)).setChecked(true);
        // U3 is checked before j3 is clicked.
        screen.findViewById(R.id.j3).performClick();
        AppStart.settle(Duration.ZERO);
        // The positive button of the dialog tagged Dialog_delete confirms the unlink.
        clickOk(screen, "Dialog_delete");

        // The info fragment appears only after the unlink answer arrives, so it is awaited rather
        // than looked up once.
        AppStart.waitWhile(() -> screen.getSupportFragmentManager().findFragmentByTag("info") == null, Duration.ofMillis(100));
        DialogFragment info = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("info");
        assertNotNull("no info dialog after the unlink", info);
        // The user's vehicle list at the back end is empty, so the unlink reached the server
        // before the info dialog showed.
        assertTrue(user.vehicles.isEmpty());
        clickOk(screen, "info");
        // A lambda cannot assign a local variable, so this one-element array holds the intent.
        // getNextStartedActivity removes the intent it returns, so a second call would miss it.
        Intent[] next = new Intent[1];
        AppStart.waitWhile(() -> (next[0] = shadowOf(app).getNextStartedActivity()) == null && !screen.isFinishing(), Duration.ofMillis(100));
        // Either outcome counts as leaving the screen: it finishes, or it starts another activity.
        assertTrue("the screen stays", screen.isFinishing() || next[0] != null);
    }

    /**
     * Finds the dialog fragment by tag, fails with the tag as the message if it is absent, and
     * clicks its positive button. The cast needs the fragment's dialog to be an androidx
     * AlertDialog, or a ClassCastException ends the test.
     */
    private static void clickOk(FragmentActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
