/*
 * Signs in to the default dashboard and moves to the profile tab. It then takes the network away
 * and picks the dashboard tab, which goes through VehicleActivity and must start the
 * no-connectivity screen. With the network put back, that screen's retry button must start
 * VehicleActivity again. Dashboards.open asserts and builds each started screen in turn, so every
 * hop must start exactly the class it names.
 */
package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;

import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * Offline, the dashboard tab opens the no-connectivity screen; back online, its retry button
 * routes to the dashboard again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VehicleActivityNoConnectivityTest {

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
    public void offlineTheDashboardTabOpensTheNoConnectivityScreenAndRetryRoutesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("offline@example.invalid", "Otto", "Offline");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000071", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        Intent next = AppStart.signIn();
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        // The dashboard tab is later picked from the profile screen, not from the dashboard
        // itself, so the offline route starts from another tab.
        Dashboards.tab(dashboard, R.id.navigation_profile);
        AccountSettingsActivity profile = Dashboards.open(AccountSettingsActivity.class);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network info can be restored later and the test can go back online.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network info, getActiveNetworkInfo returns null, which is how this test
        // goes offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dashboards.dashboardTab(profile);
        VehicleActivityNoConnectivity offline = Dashboards.open(VehicleActivityNoConnectivity.class);
        assertEquals(offline.getString(R.string.tab_dashboard), String.valueOf(offline.getSupportActionBar().getTitle()));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Clicked only after the network is restored, so the retry finds a connection.
        offline.findViewById(R.id.couponToggle).performClick();
        AppStart.settle(Duration.ofSeconds(2));
        Dashboards.open(VehicleActivity.class);
    }
}
