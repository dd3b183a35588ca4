/*
 * Adds a user with one car to the BackendServer and marks the active network validated before
 * signing in. It then opens VehicleDataActivity for the car and follows its "data_reset" item into
 * DataResetActivity. The switch and button are reached through ToggleItemBinding, bound to the
 * parent of view z9. The confirm dialog is found by ChoiceDialogFragment's simple class name, and
 * the server's count of resets for the VIN shows the request arrived. The final waits poll rather
 * than settle for a fixed time, since the request and the status of its action complete at a time
 * the test cannot fix.
 */
package org.valmedex.service.nci.datareset.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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
import org.valmedex.service.nci.vehicledata.view.VehicleDataActivity;

import app.ui.binding.ToggleItemBinding;
import dialog.ChoiceDialogFragment;
import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * A data reset from the car's vehicle data: the switch enables the reset button, whose confirm
 * dialog sends the reset of the car to the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DataResetActivityTest {

    /**
     * One VIN ties together the vehicle added to the server, the intent that opens its data screen
     * and the reset count read back at the end.
     */
    private static final String VIN = "VIN00000000000311";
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
    public void confirmedResetReachesTheBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("resetter@example.invalid", "Rosa", "Resetter");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        server.setService(vehicle, app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        // the phone is online: WorkManager polls the reset's action status only on a validated network
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The changed capabilities are set back on the active network, so queries through
        // ConnectivityManager report them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // The network is marked validated before sign-in, so it holds for everything the app
        // starts from here on.
        AppStart.signIn();

        VehicleDataActivity data = Robolectric.buildActivity(VehicleDataActivity.class,
                Henson.with(app).gotoVehicleDataActivity().vin(VIN).build()).setup().get();
        // A full second, longer than the later settles, lets the data screen finish its work after
        // setup before its item is clicked.
        AppStart.settle(Duration.ofSeconds(1));
        data.onClickItem("data_reset");
        // Waits up to 100 ms for the click to start an activity; a null means the item opened
        // nothing.
        Intent open = AppStart.nextStarted(Duration.ofMillis(100));
        assertNotNull(open);
        // Robolectric does not launch the started activity itself, so the test builds
        // DataResetActivity from the captured intent.
        DataResetActivity screen = Robolectric.buildActivity(DataResetActivity.class, open).setup().get();
        assertEquals(screen.getString(R.string.data_reset_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofMillis(200));
        // The row's root is taken as z9's parent and wrapped in ToggleItemBinding, giving typed
        // access to its title, switch and button.
        ToggleItemBinding binding = ToggleItemBinding.bind((View) screen.findViewById(R.id.z9).getParent());
        binding.toggleSwitch.setChecked(true);
        Drawn.assertApart(screen.findViewById(R.id.toolbar), binding.titleText, binding.toggleSwitch, binding.actionButton);
        assertEquals("Reset Data", binding.actionButton.getText().toString());
        binding.actionButton.performClick();
        AppStart.settle(Duration.ZERO);
        // The lookup depends on the screen showing the dialog under its class's simple name as
        // tag.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ChoiceDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        TextView confirm = dialog.getView().findViewById(R.id.confirmButton);
        // it asks before the reset
        assertEquals(app.getString(R.string.s13_data_reset_question), ((TextView) ((ViewGroup) dialog.getView()).getChildAt(1)).getText().toString());
        assertEquals(app.getString(R.string.confirmButton), confirm.getText().toString());
        confirm.performClick();
        // Polls every 100 ms until the server counts a reset for this VIN; the following
        // assertEquals then rules out a second request.
        AppStart.waitWhile(() -> server.settings().dataResets(VIN) == 0, Duration.ofMillis(100));
        assertEquals(1, server.settings().dataResets(VIN));
        // the reset's action completes: the screen leaves its "Resetting data" and turns the switch off
        AppStart.waitWhile(binding.toggleSwitch::isChecked, Duration.ofMillis(100));
        assertFalse(binding.toggleSwitch.isChecked());
        assertEquals("Reset Data", binding.actionButton.getText().toString());
    }
}
