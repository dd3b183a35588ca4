package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.addvehicle.view.page.Step1VinManualViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step1VinScanInitialViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step2PairViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step3FormPairViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step4TermsViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step5ActivateServiceViewGroup;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicle.view.VehicleActivityNoVehicle;

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A signed-in user with no vehicle adds one in the wizard that the no-vehicle dashboard's add
 * button opens: the VIN typed by hand is validated by the back end, the car shows a code after
 * the proof of presence, the code and the accepted terms link the car, and the wizard goes on to
 * the service activation page, whose button opens the dashboard of the new car, its services active.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVehicleActivityTest {

    private static final String VIN = "SJNFAAJ10U1234567";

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
    public void enteredVinIsLinkedToTheUser() throws Exception {
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        // a car whose remote gateway pairs with a code that the car shows
        AddVehicleBackend.Car car = server.addVehicle().addCar(VIN, "Crossover", "RVG", "OTP");
        car.services.add(RuntimeEnvironment.getApplication().getString(R.string.NCI_NSN_UID_STOP_CHARGING));
        AddVehicleActivity wizard = enterVin(server, user, VIN);
        assertEquals(wizard.getString(R.string.add_vehicle_title), String.valueOf(wizard.getSupportActionBar().getTitle()));
        ViewPager pager = wizard.findViewById(R.id.addVehiclePager);
        waitFor(() -> pager.getCurrentItem() == 3);
        assertEquals(3, pager.getCurrentItem());
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll();

        // the pairing page tells what to do, and each of its two buttons says how it pairs
        Step2PairViewGroup pairPage = page(pager, Step2PairViewGroup.class);
        TextView withCode = pairPage.findViewById(R.id.button_add_vehicle_connect_otp);
        TextView onScreen = pairPage.findViewById(R.id.button_add_vehicle_connect_ivi);
        TextView instructions = (TextView) ((ViewGroup) withCode.getParent()).getChildAt(0);
        assertEquals(wizard.getString(R.string.s13_pair_instructions), instructions.getText().toString());
        assertTrue(wizard.getString(R.string.s13_pair_with_code).equalsIgnoreCase(withCode.getText().toString()));
        assertTrue(wizard.getString(R.string.s13_pair_on_car_screen).equalsIgnoreCase(onScreen.getText().toString()));
        Drawn.assertApart(instructions, withCode, onScreen);

        // pair with a code: the proof of presence makes the car show it
        withCode.performClick();
        waitFor(() -> pager.getCurrentItem() == 4);
        assertNotNull(car.shownCode());
        Step3FormPairViewGroup codePage = page(pager, Step3FormPairViewGroup.class);
        // the code field has a box for each of the six digits that the car shows, and takes no more
        TextView pin = codePage.findViewById(R.id.edit_text_pin);
        pin.setText("9475931");
        assertEquals("947593", pin.getText().toString());
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll(); // a frame drawn: the pager's scroll to the page ends
        TextView help = codePage.findViewById(R.id.text_help);
        assertEquals(wizard.getString(R.string.s13_code_not_found), help.getText().toString());
        Drawn.assertApart(pin, help, codePage.findViewById(R.id.button_pair));
        // a wrong code links nothing: the back end refuses it as unauthorized and the terms page tells the user
        ((TextView) codePage.findViewById(R.id.edit_text_pin)).setText(car.shownCode().equals("000000") ? "111111" : "000000");
        codePage.findViewById(R.id.button_pair).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(5, pager.getCurrentItem());
        // the terms page sends no acceptance before the user accepts the terms
        assertEquals(0, server.addVehicle().accepted(user).size());
        acceptTerms(wizard, pager);
        waitFor(() -> wizard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = wizard.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(wizard.getString(R.string.unauthorizedErrorMessage), message.getText().toString());
        assertEquals(5, pager.getCurrentItem());
        assertEquals(0, user.vehicles.size());

        // back to the code page (a swipe), the shown code, the terms accepted and confirmed
        pager.setCurrentItem(4, false);
        ((TextView) codePage.findViewById(R.id.edit_text_pin)).setText(car.shownCode());
        codePage.findViewById(R.id.button_pair).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals(5, pager.getCurrentItem());
        acceptTerms(wizard, pager);
        waitFor(() -> pager.getCurrentItem() == 6);

        assertEquals(6, pager.getCurrentItem());
        assertEquals(1, user.vehicles.size());
        assertEquals(VIN, user.vehicles.get(0).get("vin"));

        // the last page reloads the cars and opens the dashboard of the new car
        page(pager, Step5ActivateServiceViewGroup.class).findViewById(R.id.button_launch).performClick();
        // the link activated the car's services: its dashboard opens, titled with the car
        Intent home = nextScreen();
        assertEquals(VehicleActivityDefault.class.getName(), home.getComponent().getClassName());
        assertEquals("ACTIVATED", ((java.util.Map<?, ?>) ((java.util.List<?>) user.vehicles.get(0).get("services")).get(0)).get("activationState"));
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, home).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        assertEquals("Crossover", String.valueOf(dashboard.getSupportActionBar().getTitle()));
        Drawn.assertApart(dashboard.findViewById(R.id.toolbar), dashboard.findViewById(R.id.headerTitleText), dashboard.findViewById(R.id.nav_view));
        assertEquals(VIN, NCIApplication.getInstance().getCurrentVin());
    }

    /** Accepts the terms on the terms page and confirms the activation. */
    static void acceptTerms(AddVehicleActivity wizard, ViewPager pager) {
        Step4TermsViewGroup termsPage = page(pager, Step4TermsViewGroup.class);
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll();
        TextView privacy = termsPage.findViewById(R.id.text_privacy);
        assertEquals(wizard.getString(R.string.privacyTermsTitle), privacy.getText().toString());
        Drawn.assertApart(termsPage.findViewById(R.id.switch_main_4), privacy, termsPage.findViewById(R.id.button_main_4));
        ((CompoundButton) termsPage.findViewById(R.id.switch_main_4)).setChecked(true);
        termsPage.findViewById(R.id.button_main_4).performClick();
        waitFor(() -> wizard.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE") != null
                && ((DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE")).getDialog().isShowing());
        DialogFragment confirm = (DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE");
        // the confirmation asks whether to activate the services under the accepted terms
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Activate services", title.getText().toString());
        assertEquals("Do you want to activate the services for this vehicle under the terms you accepted?", message.getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(title, message, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the wizard for a user with no vehicle and submits the VIN typed by hand. */
    static AddVehicleActivity enterVin(BackendServer server, BackendServer.User user, String vin) throws Exception {
        AddVehicleActivity wizard = openWizard(server, user);
        ViewPager pager = wizard.findViewById(R.id.addVehiclePager);
        page(pager, Step1VinScanInitialViewGroup.class).findViewById(R.id.btn_enter_manual).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        pager.computeScroll(); // a frame drawn: the pager's scroll to the page ends
        Step1VinManualViewGroup vinPage = page(pager, Step1VinManualViewGroup.class);
        TextView vinField = vinPage.findViewById(R.id.input_add_vehicle_vin_manual_vin);
        // the field draws a box for each of the 17 characters of a VIN, and takes no more
        vinField.setText(vin + "8");
        assertEquals(vin, vinField.getText().toString());
        Drawn.assertApart(vinField, vinPage.findViewById(R.id.button_add_vehicle_vin_manual_submit));
        vinPage.findViewById(R.id.button_add_vehicle_vin_manual_submit).performClick();
        return wizard;
    }

    /** The wizard that openWizard opened last. */
    static ActivityController<AddVehicleActivity> wizard;

    /** Signs a user with no vehicle in and opens the wizard with the no-vehicle dashboard's add button. */
    static AddVehicleActivity openWizard(BackendServer server, BackendServer.User user) throws Exception {
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityNoVehicle.class.getName(), next.getComponent().getClassName());
        VehicleActivityNoVehicle dashboard = Robolectric.buildActivity(VehicleActivityNoVehicle.class, next).setup().get();
        assertEquals(dashboard.getString(R.string.tab_dashboard), String.valueOf(dashboard.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        Drawn.assertApart(dashboard.findViewById(R.id.toolbar), dashboard.findViewById(R.id.headerTitleText),
                dashboard.findViewById(R.id.panelAddVehicleText), dashboard.findViewById(R.id.panelAddVehicleButton),
                dashboard.findViewById(R.id.nav_view));
        // no invitation waits: no way to the garage
        assertFalse(dashboard.findViewById(R.id.panelGarageButton).isShown());
        dashboard.findViewById(R.id.panelAddVehicleButton).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddVehicleActivity.class.getName(), add.getComponent().getClassName());
        wizard = Robolectric.buildActivity(AddVehicleActivity.class, add).setup();
        AppStart.settle(Duration.ofSeconds(1));
        return wizard.get();
    }

    static <T extends View> T page(ViewPager pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The next screen that the app starts (implicit intents, such as the permission request, are passed over). */
    static Intent nextScreen() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertNotNull(started[0]);
        return started[0];
    }

    static void waitFor(BooleanSupplier done) {
        AppStart.waitWhile(() -> !done.getAsBoolean(), Duration.ofMillis(100));
    }
}
