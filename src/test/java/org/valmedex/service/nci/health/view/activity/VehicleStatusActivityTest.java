package org.valmedex.service.nci.health.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.AppStart.find;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.valmedex.service.nci.health.view.entrypoint.HealthEntryCardView;
import org.valmedex.service.nci.health.view.page.HealthViewGroup;
import org.valmedex.service.nci.health.view.page.SecurityViewGroup;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.VehicleBackend;

/**
 * From the start, the dashboard's health card of a car with the vehicle-status service opens the
 * vehicle status screen (not the health report), which asks for the car's status, marks the
 * health tab of the fault that the car reported and lists the fault on its health page; its
 * security tab turns back to the security page, which shows the car and lists the lock state that
 * the car reports (locked), its spinner gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleStatusActivityTest {

    private static final String VIN = "VIN00000000000004";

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
    public void theHealthCardOpensTheStatusWithTheFault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VehicleBackend.of(server).setWarning(VIN, "airbagWarning", 1);
        server.remote().car(VIN).lockStatus = "locked";
        BackendServer.User user = server.addUser("status@example.invalid", "Stan", "Tus");
        user.created = true;
        Map<String, Object> vehicle = server.addVehicle(user, VIN, "Hatchback");
        vehicle.put("modelCode", "HB1");
        // a car of the second connected generation, whose health comes with its vehicle status
        vehicle.put("ccsGen", "1");
        // the head unit that the cars call names for every vehicle
        Map<String, Object> ivi = new LinkedHashMap<>();
        ivi.put("present", true);
        ivi.put("type", "0");
        vehicle.put("ivi", ivi);
        for (int uid : new int[] {R.string.NCI_UID_VEHICLE_STATUS, R.string.NCI_NSN_UID_886}) {
            server.setService(vehicle, app.getString(uid), "ACTIVATED");
        }
        server.signInAs(user);
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(1));

        find(dashboard.getWindow().getDecorView(), HealthEntryCardView.class).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VehicleStatusActivity.class.getName(), open.getComponent().getClassName());
        VehicleStatusActivity status = Robolectric.buildActivity(VehicleStatusActivity.class, open).setup().get();
        assertEquals(status.getString(R.string.vehicleStatusTitle), String.valueOf(status.getSupportActionBar().getTitle()));
        // a health issue turns the pager to the health page
        ViewPager pager = status.findViewById(R.id.pagerViewPager);
        AppStart.waitWhile(() -> pager.getCurrentItem() != VehicleHealthPageAdapter.PAGE_2_HEALTH, Duration.ofMillis(50));

        assertEquals(VehicleHealthPageAdapter.PAGE_2_HEALTH, pager.getCurrentItem());
        // the tabs lie under the screen's toolbar
        Drawn.assertApart(status.findViewById(R.id.toolbar), status.findViewById(R.id.pagerTabSubtitle),
                status.findViewById(R.id.pagerTabTitle), status.findViewById(R.id.nav_view));

        assertEquals(View.VISIBLE, status.findViewById(R.id.pagerDividerA).getVisibility());
        assertEquals(View.INVISIBLE, status.findViewById(R.id.pagerDividerB).getVisibility());
        // the health page lists the fault
        HealthViewGroup health = find(pager, HealthViewGroup.class);
        TextView count = health.findViewById(R.id.tvStatusCount);
        AppStart.waitWhile(() -> count.getText().length() == 0, Duration.ofMillis(50));
        assertEquals(app.getResources().getQuantityString(R.plurals.hs_error_count, 1, 1),
                String.valueOf(count.getText()));
        assertEquals(app.getString(R.string.airbagTitle),
                String.valueOf(((TextView) health.findViewById(R.id.rcvHealthStatusList).findViewById(R.id.card_subtitle_text)).getText()));

        // the security tab turns the pager back to the security page
        status.findViewById(R.id.securityTab).performClick();
        assertEquals(VehicleHealthPageAdapter.PAGE_1_SECURITY, pager.getCurrentItem());
        SecurityViewGroup security = find(pager, SecurityViewGroup.class);
        RecyclerView cards = security.findViewById(R.id.rcvSecurityStatusList);
        View window = status.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Rect box = new Rect();
        // the pager's scroll to the page goes on as the screen draws
        AppStart.waitWhile(() -> {
            window.draw(frame);
            return cards.getChildCount() == 0 || !security.getGlobalVisibleRect(box) || box.width() != pager.getWidth();
        }, Duration.ofMillis(50));
        TextView lock = cards.findViewById(R.id.txvSecurityTitle);
        TextView state = cards.findViewById(R.id.txvSecurityStatus);
        assertEquals(app.getString(R.string.securityLockTitle), String.valueOf(lock.getText()));
        assertEquals("Locked", String.valueOf(state.getText()));
        assertFalse(security.findViewById(R.id.progressbarSecurityLayout).isShown());
        Drawn.assertApart(status.findViewById(R.id.pagerTabSubtitle), security.findViewById(R.id.remoteIvVehicle), lock, state);

    }
}
