package org.valmedex.service.nci.companion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowActivity;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.companion.model.Car;
import org.valmedex.service.nci.companion.service.ConnectedDeviceService;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import app.vehicle.ui.CarDetailsFragment;
import app.vehicle.ui.PaircodeConfirmationFragment;
import car.association.CarAssociationController;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * From the start, a signed-in user opens the companion screen from the vehicle data screen of the
 * car (its companion action), goes on from its welcome page, and picks the car in the system's
 * companion-device chooser: the phone is associated with the car, which the app stores, and the
 * screen shows the car's details; a pairing code that the car then shows stands under the screen's header,
 * with what to compare it with, and the page's button cancels the pairing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanionMainActivityTest {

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
    public void pickingTheCarInTheChooserAssociatesIt() throws Exception {
        CompanionMainActivity companion = openCompanion(openVehicleData(server, "driver@example.invalid"));
        // the screen asks for the Bluetooth grants that finding and joining the car need
        ShadowActivity.PermissionsRequest asked = shadowOf(companion).getLastRequestedPermission();
        assertNotNull("no permission was asked for", asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.BLUETOOTH_CONNECT));
        // the welcome page: its bar and continue button, none of the PIN check program's fields
        Drawn.assertApart(companion.findViewById(R.id.constraint_detail_app_bar), companion.findViewById(R.id.constraint_detail_text1),
                companion.findViewById(R.id.constraint_detail_action_button));
        assertFalse(companion.findViewById(R.id.edUser).isShown());
        pick(companion, "My Hatchback");

        Car stored = NCIApplication.getInstance().getBridge().getConnectedCars();
        assertNotNull("the association was not stored", stored);
        assertEquals("My Hatchback", stored.getName());
        Fragment shown = companion.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertTrue(String.valueOf(shown), shown instanceof CarDetailsFragment);
        assertEquals(stored, shown.requireArguments().getParcelable("ASSOCIATED_CAR", Car.class));

        // the car shows a pairing code: the screen shows it under its header and says what to compare
        // it with, above its button, which cancels the pairing and says so
        Field channel = CompanionMainActivity.class.getDeclaredField("methodChannel");
        channel.setAccessible(true);
        ((CarAssociationController) channel.get(companion)).getCallback().onAuthStringAvailable("947593");
        AppStart.settle(Duration.ofMillis(200));
        TextView code = companion.findViewById(R.id.coordinatorTertiaryText);
        TextView heading = companion.findViewById(R.id.coordinatorPrimaryText);
        TextView compare = companion.findViewById(R.id.coordinatorSecondaryText);
        TextView cancel = companion.findViewById(R.id.coordinatorButton);
        assertEquals("947593", code.getText().toString());
        assertEquals("Pairing code", String.valueOf(((Toolbar) companion.findViewById(R.id.WA)).getTitle()));
        assertEquals("Compare the codes", heading.getText().toString());
        assertTrue(compare.getText().toString().startsWith("Your car's screen shows a code."));
        assertEquals("Cancel Pairing", cancel.getText().toString());
        Drawn.assertApart(companion.findViewById(R.id.summaryHeader), heading, compare, code, cancel);
        cancel.performClick();
        AppStart.settle(Duration.ofMillis(200));
        assertFalse(companion.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) instanceof PaircodeConfirmationFragment);
    }

    /**
     * Signs in from the start a user with one vehicle and opens the vehicle data screen of the car
     * as the account settings open it; the connected-device service is there to be bound.
     */
    static VehicleDataActivity openVehicleData(BackendServer server, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser(email, "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        assertNull(NCIApplication.getInstance().getBridge().getConnectedCars());

        // the connected-device service, which the companion screen binds, as a phone creates it
        Intent bind = ConnectedDeviceService.Companion.bindIntent(app);
        ConnectedDeviceService service = Robolectric.buildService(ConnectedDeviceService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));

        VehicleDataActivity vehicleData = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin("VIN00000000000001").build()).setup().get();
        AppStart.settle(Duration.ofMillis(200));
        return vehicleData;
    }

    /** The vehicle data screen's companion action, while Bluetooth is on, opens the companion screen. */
    static CompanionMainActivity openCompanion(VehicleDataActivity vehicleData) {
        shadowOf(vehicleData.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        vehicleData.onClickItem("companion_device");
        ShadowActivity.IntentForResult open = shadowOf(vehicleData).getNextStartedActivityForResult();
        assertNotNull("the companion screen was not opened", open);
        CompanionMainActivity companion = Robolectric.buildActivity(CompanionMainActivity.class, open.intent).setup().get();
        AppStart.settle(Duration.ofMillis(200));
        return companion;
    }

    /**
     * Opens the companion screen from the vehicle data screen of a signed-in user's car, and
     * associates the car of the given name that the user picks in the system's chooser.
     */
    static CompanionMainActivity associate(BackendServer server, String email, String carName) throws Exception {
        CompanionMainActivity companion = openCompanion(openVehicleData(server, email));
        pick(companion, carName);
        return companion;
    }

    /** From the companion screen's welcome page, the user picks the car of the given name in the system's chooser. */
    static void pick(CompanionMainActivity companion, String carName) {
        Application app = RuntimeEnvironment.getApplication();
        // the welcome page's button starts the discovery, which asks the system's chooser
        companion.findViewById(R.id.constraint_detail_action_button).performClick();
        AppStart.settle(Duration.ofMillis(200));
        // the discovery step says what happens, with none of the location screen's map, panel and tabs that share its layout
        Drawn.assertApart(companion.findViewById(R.id.coordinator_screen_header), companion.findViewById(R.id.coordinator_screen_primary_text),
                companion.findViewById(R.id.coordinator_screen_secondary_text));
        assertFalse(companion.findViewById(R.id.screen_first_button).isShown());
        assertFalse(companion.findViewById(R.id.nav_view).isShown());
        CompanionDeviceManager devices = app.getSystemService(CompanionDeviceManager.class);
        CompanionDeviceManager.Callback chooser = shadowOf(devices).getLastAssociationCallback();
        assertNotNull("no discovery was asked for", chooser);

        // the system found the car: the screen opens the chooser
        PendingIntent picker = PendingIntent.getActivity(app, 0, new Intent("chooser"), PendingIntent.FLAG_IMMUTABLE);
        chooser.onAssociationPending(picker.getIntentSender());
        AppStart.settle(Duration.ofMillis(200));
        ShadowActivity.IntentSenderRequest opened = shadowOf(companion).getLastIntentSenderRequest();
        assertNotNull("the chooser was not opened", opened);

        // the user picks the car in it
        BluetoothDevice car = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(car).setName(carName);
        Intent picked = new Intent().putExtra(CompanionDeviceManager.EXTRA_DEVICE, car);
        companion.getActivityResultRegistry().dispatchResult(opened.requestCode, Activity.RESULT_OK, picked);
        AppStart.settle(Duration.ofMillis(200));
    }
}
