/*
 * Signs in to the default dashboard and reads back, through the Robolectric shadow, the permission
 * request the dashboard made. It answers that request with a denial by calling
 * onRequestPermissionsResult directly. The denial must start
 * VehicleActivityNotificationPermission, whose toolbar title and the layout of four views are then
 * checked.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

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
import org.robolectric.shadows.ShadowActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

/**
 * The dashboard asks for the notification permission; once the user denies it, the app's own
 * permission screen opens with its title, explanation and two buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleActivityNotificationPermissionTest {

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
    public void aDeniedPermissionOpensThePermissionScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("quiet@example.invalid", "Quinn", "Quiet");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000071", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // The request is read only after this settle, so the dashboard has had the chance to make
        // it during and after setup.
        AppStart.settle(Duration.ofSeconds(1));

        // the user denies the system's permission request
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // The request code and permissions go back unchanged, so the dashboard can match the
        // result to its own request. The single DENIED entry answers the first permission in that
        // request.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        VehicleActivityNotificationPermission screen = Dashboards.open(VehicleActivityNotificationPermission.class);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.notificationPermissionTitle), toolbar.getTitle().toString());
        Drawn.assertApart(toolbar, screen.findViewById(R.id.fn), screen.findViewById(R.id.allowButton),
                screen.findViewById(R.id.closeButton));
    }
}
