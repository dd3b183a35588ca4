package org.valmedex.service.nci.companion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.companion.model.Car;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import app.vehicle.ui.CarDetailsFragment;
import app.vehicle.ui.CompanionTrustedDeviceFragment;
import app.vehicle.ui.TrustedDeviceSettingFragment;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The associated car's details page enrolls the phone as a trusted device of the car: the user
 * chooses that the car asks for the phone to be unlocked, the phone, which has a screen lock, is
 * enrolled, and the settings page shows that choice; the screen opened again shows the stored car,
 * whose details go on to those settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanionTrustedDeviceTest {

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
    public void enrollsThePhoneAsTrustedDevice() throws Exception {
        VehicleDataActivity vehicleData = CompanionMainActivityTest.openVehicleData(server, "owner@example.invalid");
        CompanionMainActivity companion = CompanionMainActivityTest.openCompanion(vehicleData);
        CompanionMainActivityTest.pick(companion, "Family Car");
        Car car = NCIApplication.getInstance().getBridge().getConnectedCars();
        shadowOf(companion.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);

        // the details page: the phone is not enrolled yet, so its row opens the trusted-device choice
        View row = shown(companion).requireView().findViewById(R.id.list_item_content_layout);
        Drawn.assertApart(shown(companion).requireView().findViewById(R.id.list_item_header_section), row.findViewById(R.id.list_item_title_text),
                row.findViewById(R.id.list_item_subtitle_text), row.findViewById(R.id.list_item_arrow_icon));
        row.performClick();
        AppStart.settle(Duration.ZERO);
        Fragment choice = shown(companion);
        assertTrue(String.valueOf(choice), choice instanceof CompanionTrustedDeviceFragment);
        // the choice sets whether the phone must be unlocked, and its words say so; as the screen
        // starts, the phone must be unlocked until the user picks the other answer
        CompoundButton trusted = choice.requireView().findViewById(R.id.secondRadio);
        assertTrue(trusted.isChecked());
        assertEquals("Must this phone be unlocked when the car trusts it?",
                ((TextView) choice.requireView().findViewById(R.id.optionTitleText)).getText().toString());
        assertEquals("Yes, the phone must be unlocked", trusted.getText().toString());
        assertEquals("No, the phone may stay locked", ((TextView) choice.requireView().findViewById(R.id.firstRadio)).getText().toString());
        Drawn.assertApart(choice.requireView().findViewById(R.id.headerItem), choice.requireView().findViewById(R.id.optionTitleText), trusted,
                choice.requireView().findViewById(R.id.firstRadio), choice.requireView().findViewById(R.id.optionButton));
        choice.requireView().findViewById(R.id.secondRadio).performClick();
        choice.requireView().findViewById(R.id.optionButton).performClick();
        AppStart.settle(Duration.ofMillis(200));

        Fragment settings = shown(companion);
        assertTrue(String.valueOf(settings), settings instanceof TrustedDeviceSettingFragment);
        assertTrue(((CompoundButton) settings.requireView().findViewById(R.id.unlockRequiredRadio)).isChecked());
        assertEquals(true, companion.getSharedPreferences("trusted_device", Context.MODE_PRIVATE)
                .getAll().get(car.getDeviceId() + ".enrollment"));

        // opened again, the screen shows the stored car, whose details go on to its settings
        companion.finish();
        companion = CompanionMainActivityTest.openCompanion(vehicleData);
        Fragment details = shown(companion);
        assertTrue(String.valueOf(details), details instanceof CarDetailsFragment);
        assertEquals(car, details.requireArguments().getParcelable("ASSOCIATED_CAR", Car.class));
        details.requireView().findViewById(R.id.list_item_content_layout).performClick();
        AppStart.settle(Duration.ZERO);
        settings = shown(companion);
        assertTrue(String.valueOf(settings), settings instanceof TrustedDeviceSettingFragment);
        assertTrue(((CompoundButton) settings.requireView().findViewById(R.id.unlockRequiredRadio)).isChecked());
    }

    private static Fragment shown(CompanionMainActivity companion) {
        return companion.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }
}
