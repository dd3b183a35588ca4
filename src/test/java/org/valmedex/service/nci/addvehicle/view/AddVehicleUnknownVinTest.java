package org.valmedex.service.nci.addvehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;
import org.valmedex.service.nci.addvehicle.view.page.Step1VinManualViewGroup;
import org.valmedex.service.nci.addvehicle.view.page.Step1VinScanInitialViewGroup;
import org.valmedex.service.nci.garritix.NCIApplication;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * A VIN that the back end does not know: the validation's error code keeps the wizard on the VIN
 * page, tells the user, lets the VIN be sent again, and links nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddVehicleUnknownVinTest {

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
    public void unknownVinStaysOnTheVinPage() throws Exception {
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        // The server-side sign-in must be set before AppStart.signIn, so that the app's sign-in
        // flow receives this user.
        server.signInAs(user);
        AppStart.signIn();

        Intent add = Henson.with(NCIApplication.getInstance2()).gotoAddVehicle().build();
        // setup() runs the activity through create, start and resume before the test uses its
        // views.
        AddVehicleActivity wizard = Robolectric.buildActivity(AddVehicleActivity.class, add).setup().get();
        // In paused looper mode, queued main-thread work runs only when settled, so each UI step
        // is followed by a settle.
        AppStart.settle(Duration.ofSeconds(1));
        ViewPager pager = wizard.findViewById(R.id.addVehiclePager);
        // The manual-entry button sits on the scan page, which must be a current child of the
        // pager for find to succeed.
        find(pager, Step1VinScanInitialViewGroup.class).findViewById(R.id.btn_enter_manual).performClick();
        AppStart.settle(Duration.ofSeconds(1));
        Step1VinManualViewGroup vinPage = find(pager, Step1VinManualViewGroup.class);
        ((TextView) vinPage.findViewById(R.id.input_add_vehicle_vin_manual_vin)).setText("SJNFAAJ10U7654321");
        vinPage.findViewById(R.id.button_add_vehicle_vin_manual_submit).performClick();
        // Fifty settles of 100 ms give the validation request and its error callback up to 5 s to
        // finish.
        for (int i = 0; i < 50; i++) {
            AppStart.settle(Duration.ofMillis(100));
        }

        // Item 2 is the manual-entry page reached above, so the wizard did not advance.
        assertEquals(2, pager.getCurrentItem());
        // Searching from the decor view lets a visible error text anywhere in the activity's
        // window count.
        assertTrue(shows(wizard.getWindow().getDecorView(), wizard.getString(R.string.generic_error)));
        // the VIN can be corrected and sent again
        assertTrue(vinPage.findViewById(R.id.button_add_vehicle_vin_manual_submit).isEnabled());
        assertTrue(user.vehicles.isEmpty());
    }

    /**
     * Depth-first search that stops at the first visible TextView whose text matches. isShown
     * requires the view and all its ancestors to be visible, and contentEquals compares
     * characters, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only direct children of the pager are searched, so a page that is not currently attached is
     * not found. The AssertionError fails the test and names the missing page class.
     */
    private static <T> T find(ViewPager pager, Class<T> type) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
