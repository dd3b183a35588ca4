package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.addvehicle.view.page.ccs2.Step2EnterPairingCodeViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.ccs2.Step3TermsViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.ccs2.Step4ActivateServiceViewGroup;

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A car that pairs by a sign-in on its head unit: the proof of presence goes to the back end's
 * address, the wizard hands the car to the head-unit screen, whose terms link it with its
 * ownership pending; the owner's sign-in on the head unit confirms it, and the last page opens
 * the welcome of the new car, whose button opens its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVehicleHeadUnitTest {

    private static final String VIN = "SJNFAAJ10U1111111";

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
    public void headUnitCarIsLinkedAndShown() throws Exception {
        BackendServer.User user = server.addUser("headunit@example.invalid", "Dana", "Driver");
        user.created = true;
        AddVehicleBackend.Car car = server.addVehicle().addCar(VIN, "Crossover", "AVN", "IVI_LOGIN");
        AddVehicleActivityTest.enterVin(server, user, VIN);
        Intent started = AddVehicleActivityTest.nextScreen();
        assertEquals(AddVehicleCCS2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(VIN, started.getStringExtra("vehicle_vin"));
        // the wizard finished when it handed the car on: a phone destroys it
        AddVehicleActivityTest.wizard.pause().stop().destroy();
        AddVehicleCCS2Activity screen = Robolectric.buildActivity(AddVehicleCCS2Activity.class, started).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        ViewPager pager = screen.findViewById(R.id.addVehiclePager);

        // accept the terms and confirm: the car is linked, its ownership pending
        Step3TermsViewGroup terms = AddVehicleActivityTest.page(pager, Step3TermsViewGroup.class);
        assertEquals(screen.getString(R.string.termsAndConditions), ((TextView) terms.findViewById(R.id.termsSwitch)).getText().toString());
        Drawn.assertApart(terms.findViewById(R.id.privacyLink), terms.findViewById(R.id.termsSwitch), terms.findViewById(R.id.actionButton));
        ((CompoundButton) terms.findViewById(R.id.termsSwitch)).setChecked(true);
        terms.findViewById(R.id.actionButton).performClick();
        AddVehicleActivityTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") != null);
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("PENDING", user.vehicles.get(0).get("pooStatus"));
        // the pairing page tells the owner to sign in on the car's screen, above its Ok
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll();
        View pairing = AddVehicleActivityTest.page(pager, Step2EnterPairingCodeViewGroup.class);
        assertEquals(screen.getString(R.string.s13_head_unit_sign_in), ((TextView) pairing.findViewById(R.id.pairingInstructions)).getText().toString());
        Drawn.assertApart(pairing.findViewById(R.id.pairingInstructions), pairing.findViewById(R.id.btn_ok));

        // the owner signs in on the head unit; the app's ownership check then confirms it
        car.signInOnHeadUnit();
        AddVehicleActivityTest.page(pager, Step2EnterPairingCodeViewGroup.class).findViewById(R.id.btn_ok).performClick();
        AppStart.settle(Duration.ofMillis(200));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());

        // the last page reloads the cars, then opens the welcome of the new car, whose button opens its home screen
        AddVehicleActivityTest.page(pager, Step4ActivateServiceViewGroup.class).findViewById(R.id.okButton).performClick();
        // (the no-vehicle dashboard, still in the back stack, hears the reload too and opens the car's home)
        Intent welcome = AddVehicleActivityTest.nextScreen();
        while (!AddCarWelcomeActivity.class.getName().equals(welcome.getComponent().getClassName())) {
            welcome = AddVehicleActivityTest.nextScreen();
        }
        assertEquals(AddCarWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        AddCarWelcomeActivity welcomeScreen = Robolectric.buildActivity(AddCarWelcomeActivity.class, welcome).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        Drawn.assertApart(welcomeScreen.findViewById(R.id.toolbar), welcomeScreen.findViewById(R.id.scrollFormButton));
        // none of the address editor's parts of the shared layout: its save and its fields
        assertFalse(welcomeScreen.findViewById(R.id.actionButton).isShown());
        assertFalse(welcomeScreen.findViewById(R.id.container).isShown());
        welcomeScreen.findViewById(R.id.scrollFormButton).performClick();
        Intent home = AddVehicleActivityTest.nextScreen();
        assertEquals(org.valmedex.service.nci.vehicle.view.VehicleActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("CONFIRMED", user.vehicles.get(0).get("pooStatus"));
        assertEquals(VIN, org.valmedex.service.nci.garritix.NCIApplication.getInstance().getCurrentVin());
    }
}
