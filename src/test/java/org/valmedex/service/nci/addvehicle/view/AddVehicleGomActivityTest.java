/*
 * Drives one end-to-end test of adding a car that pairs by its odometer, on a paused looper where
 * AppStart.settle advances time so back-end calls and pager scrolls finish. A user with no vehicle
 * types the VIN through AddVehicleActivityTest.enterVin; the wizard then starts the odometer flow,
 * which the test builds from the started intent. It accepts the terms on whichever variant is
 * visible, starts the proof of presence so the fake car shows a code, types that code, and checks
 * the link, the screen the last page opens and the app's current VIN. The back end server is
 * shared by the class, started once before the test and stopped after.
 */
package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import org.valmedex.service.nci.addvehicle.view.page.gom.Step2GomTermsViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.gom.Step3GomPairViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.gom.Step4GomPairViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.gom.Step5GomActivateServiceViewGroup;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityServicesStatus;

import resources.R;
import standin.AddVehicleBackend;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A car whose head unit pairs by the odometer: the wizard hands it to the odometer screen, whose
 * terms, proof of presence and the code that the car then shows link it, and the last page opens
 * its dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddVehicleGomActivityTest {

    /**
     * Seventeen characters, the length the manual VIN field keeps; enterVin types it with one
     * extra character and expects exactly this back.
     */
    private static final String VIN = "SJNFAAJ10U7654321";

    /**
     * Set in startServer and stopped in stopServer.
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
    public void odometerCarIsLinkedAndShown() throws Exception {
        BackendServer.User user = server.addUser("odometer@example.invalid", "Dana", "Driver");
        user.created = true;
        // Pairing kind "MILEAGE" is what makes the wizard hand the car to the odometer screen
        // instead of paging on.
        AddVehicleBackend.Car car = server.addVehicle().addCar(VIN, "Hatchback", "AVN", "MILEAGE");
        // The returned wizard is ignored because the flow continues in another activity.
        AddVehicleActivityTest.enterVin(server, user, VIN);
        // nextScreen polls until an intent with a component is started, passing over implicit
        // ones.
        Intent started = AddVehicleActivityTest.nextScreen();
        assertEquals(AddVehicleGomActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the test builds this
        // one from the intent.
        AddVehicleGomActivity screen = Robolectric.buildActivity(AddVehicleGomActivity.class, started).setup().get();
        assertEquals(screen.getString(R.string.add_vehicle_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofSeconds(1));
        ViewPager pager = screen.findViewById(R.id.addVehicleGomPager);

        // accept the terms (the region's variant of the page) once they are loaded
        AppStart.settle(Duration.ofSeconds(3));
        // The extra three seconds let the terms load before the page is looked up.
        Step2GomTermsViewGroup terms = AddVehicleActivityTest.page(pager, Step2GomTermsViewGroup.class);
        // The visible container picks one of two id sets, for example switch_close, button_accept
        // and tv_link when true, terms_switch, accept_button and terms_title otherwise.
        boolean gom = terms.findViewById(R.id.terms_gom_container).getVisibility() == View.VISIBLE;
        // the switch carries its title and the button its word, apart
        Drawn.assertApart(terms.findViewById(gom ? R.id.switch_close : R.id.terms_switch), terms.findViewById(gom ? R.id.button_accept : R.id.accept_button),
                terms.findViewById(gom ? R.id.tv_link : R.id.terms_title));
        // The expected label text follows the same variant.
        assertEquals(screen.getString(gom ? R.string.lbl_privacy_term_link : R.string.lbl_privacy_policy),
                ((TextView) terms.findViewById(gom ? R.id.tv_link : R.id.terms_title)).getText().toString());
        ((CompoundButton) terms.findViewById(gom ? R.id.switch_close : R.id.terms_switch)).setChecked(true);
        terms.findViewById(gom ? R.id.button_accept : R.id.accept_button).performClick();
        // Index 1 is the odometer pairing page.
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        // the back end holds the privacy terms that the user accepted
        assertEquals(1, server.addVehicle().accepted(user).size());

        // the odometer starts the proof of presence: the car shows a code
        AppStart.settle(Duration.ofSeconds(1));
        pager.computeScroll(); // a frame drawn: the pager's scroll to the page ends
        // The page helper returns the first pager child of the given class, so each lookup gets
        // the same page.
        Drawn.assertApart(AddVehicleActivityTest.page(pager, Step3GomPairViewGroup.class).findViewById(R.id.iv_pair),
                AddVehicleActivityTest.page(pager, Step3GomPairViewGroup.class).findViewById(R.id.button_pair));
        AddVehicleActivityTest.page(pager, Step3GomPairViewGroup.class).findViewById(R.id.button_pair).performClick();
        // Both conditions are awaited so the code typed below is never null when the page is
        // shown.
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 2 && car.shownCode() != null);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(car.shownCode());
        Step4GomPairViewGroup codePage = AddVehicleActivityTest.page(pager, Step4GomPairViewGroup.class);
        // the code field's label and the pair button's word
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll();
        // The code field shows its label as a hint, not as text.
        assertEquals(screen.getString(R.string.pairingStepBeforeLast), String.valueOf(((TextView) codePage.findViewById(R.id.gomPairCodeInput)).getHint()));
        assertEquals(screen.getString(R.string.continue_button), ((TextView) codePage.findViewById(R.id.gomPairButton)).getText().toString());
        Drawn.assertApart(codePage.findViewById(R.id.gomPairCodeInput), codePage.findViewById(R.id.gomPairArrow), codePage.findViewById(R.id.gomPairButton));
        ((TextView) codePage.findViewById(R.id.gomPairCodeInput)).setText(car.shownCode());
        // Pairing with the shown code links the car; the pager reaching index 3 follows that link.
        codePage.findViewById(R.id.gomPairButton).performClick();
        AddVehicleActivityTest.waitFor(() -> pager.getCurrentItem() == 3);
        assertEquals(1, user.vehicles.size());

        // the last page opens the dashboard of the new car
        AddVehicleActivityTest.page(pager, Step5GomActivateServiceViewGroup.class).findViewById(R.id.gomActivateButton).performClick();
        // The last page of this flow opens the services status screen.
        assertEquals(VehicleActivityServicesStatus.class.getName(), AddVehicleActivityTest.nextScreen().getComponent().getClassName());
        // Opening the new car also makes its VIN the app's current one.
        assertEquals(VIN, NCIApplication.getInstance().getCurrentVin());
    }
}
