package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import androidx.viewpager.widget.ViewPager;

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

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;

/**
 * A linked car whose proof of ownership is pending and whose services were never activated: the
 * sign-in opens the head-unit pairing screen for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddVehicleCCS2ActivityTest {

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
    public void pendingCarOpensThePairingScreen() throws Exception {
        BackendServer.User user = server.addUser("pending@example.invalid", "Dana", "Driver");
        user.created = true;
        java.util.Map<String, Object> vehicle = server.addVehicle(user, "SJNFAAJ10U3333333", "Crossover");
        vehicle.put("pooStatus", "PENDING");
        vehicle.put("isServiceActivationInitiated", false);
        server.setService(vehicle, RuntimeEnvironment.getApplication().getString(R.string.NCI_UID_EV_BATTERY), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(AddVehicleCCS2Activity.class.getName(), next.getComponent().getClassName());
        AddVehicleCCS2Activity screen = Robolectric.buildActivity(AddVehicleCCS2Activity.class, next).setup().get();
        assertEquals(screen.getString(R.string.add_vehicle_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(2));
        ViewPager pager = screen.findViewById(R.id.addVehiclePager);

        // the flow starts on its terms page, for the pending car
        assertEquals(0, pager.getCurrentItem());
        View terms = AddVehicleActivityTest.page(pager, org.valmedex.service.nci.addvehicle.view.page.ccs2.Step3TermsViewGroup.class);

        // the terms accepted and confirmed: the back end records them, the pairing by a sign-in on the head unit goes out, the flow moves on
        ((CompoundButton) terms.findViewById(R.id.termsSwitch)).setChecked(true);
        terms.findViewById(R.id.actionButton).performClick();
        AddVehicleActivityTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") != null);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, server.addVehicle().accepted(user).size());

        // leaving the flow by the toolbar's arrow, confirmed, refreshes the session and closes the flow
        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        AddVehicleActivityTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("info") != null);
        DialogFragment exit = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("info");
        System.gc(); // a collection may come while the user reads the dialog
        ((AlertDialog) exit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddVehicleActivityTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
