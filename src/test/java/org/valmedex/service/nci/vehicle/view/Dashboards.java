package org.valmedex.service.nci.vehicle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import resources.R;
import standin.AppStart;

/** The steps of the dashboard tests: the screen that an activity starts, and the tab bar. */
final class Dashboards {

    private Dashboards() {
    }

    /** Builds the screen that the app started last, after checking its class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        AppStart.settle(Duration.ofSeconds(2));
        return activity;
    }

    /** Picks a tab of the screen's tab bar. */
    static void tab(Activity screen, int item) {
        ((BottomNavigationView) screen.findViewById(R.id.nav_view)).setSelectedItemId(item);
        AppStart.settle(Duration.ZERO);
    }

    /** The dashboard tab: the router picks the dashboard of the current state and opens it. */
    static void dashboardTab(Activity screen) {
        tab(screen, R.id.navigation_dashboard);
        open(VehicleActivity.class);
    }
}
