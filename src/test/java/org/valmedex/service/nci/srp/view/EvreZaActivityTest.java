package org.valmedex.service.nci.srp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The phone registers as a device of the car: the device-ID screen, opened as the unlock card
 * opens it, asks the car for a code, the user types the code that the car shows, and the car
 * lists the phone among its devices; the last page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EvreZaActivityTest {

    private static final String VIN = "VIN00000000000061";
    private static final String PHONE = "0a1b2c3d4e5f6071";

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
    public void registersThePhoneWithTheCodeThatTheCarShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, PHONE);
        BackendServer.User user = server.addUser("device@example.invalid", "Dev", "Ice");
        user.created = true;
        Map<String, Object> car = server.addVehicle(user, VIN, "Hatchback");
        car.put("ccsGen", "0");
        server.setService(car, app.getString(R.string.NCI_UID_REMOTE_LOCK), "ACTIVATED");
        server.signInAs(user);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());

        // the intent that the unlock card starts for a phone not yet registered (UnlockCardView.showContent)
        Intent intent = Henson.with(app).gotoEvreZaActivity().isAccessedFromAddVehicle(false)
                .isAccessedFromCcs2(false).vin(VIN).build();
        EvreZaActivity screen = Robolectric.buildActivity(EvreZaActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.srp_setup_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        AppStart.settle(Duration.ofMillis(200));
        ViewPager pager = screen.findViewById(R.id.evreZaPager);

        screen.findViewById(R.id.sendOtpButton).performClick();
        SRPCodeActivityTest.waitFor(() -> pager.getCurrentItem() == 1);
        String otp = server.devices().shownOtp(VIN, PHONE);
        assertNotNull(otp);
        ((TextView) screen.findViewById(R.id.pin_entry)).setText(otp);
        screen.findViewById(R.id.register_button).performClick();
        SRPCodeActivityTest.waitFor(() -> pager.getCurrentItem() == 2);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(java.util.Set.of(PHONE), server.devices().devices(VIN).keySet());
        // the last page says that the phone is registered, above its button
        AppStart.settle(Duration.ofMillis(500));
        pager.computeScroll(); // a frame drawn: the pager's scroll to the page ends
        TextView registered = screen.findViewById(R.id.tdk_registered_text);
        assertEquals("This phone is now registered with your car.", registered.getText().toString());
        Drawn.assertApart(screen.findViewById(R.id.toolbar), registered, screen.findViewById(R.id.done_button));
    }
}
