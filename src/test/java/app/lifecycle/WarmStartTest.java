/*
 * Signs a user in under Robolectric with a paused looper against a local back end server, then
 * sends the dashboard to the background and brings it back. Lifecycle callbacks on the application
 * keep lists of started and resumed activities. The test uses these lists to pause and stop the
 * screens the dashboard covers, so the dashboard is the only visible screen. It checks that
 * sign-in wakes the car zero times and that the return wakes it exactly once.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import standin.AppStart;
import standin.BackendServer;

/**
 * A signed-in user leaves the dashboard for the background and comes back: the app's warm start
 * wakes the current car, and the stand-in counts the wake-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarmStartTest {

    /**
     * The car is added under this VIN, and its wake-ups are read by it.
     */
    private static final String VIN = "VIN00000000000001";

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the class, started before all tests and stopped after them.
        server = AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer(server);
    }

    @Test
    public void comingBackToTheDashboardWakesTheCar() throws Exception {
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.addVehicle(user, VIN, "Hatchback");
        server.signInAs(user);
        List<Activity> resumed = new ArrayList<>();
        List<Activity> started = new ArrayList<>();
        // Tracking is registered before sign-in, so screens of the sign-in flow are recorded too.
        track(resumed, started);

        Intent next = AppStart.signIn();
        ActivityController<VehicleActivityDefault> dashboard =
                Robolectric.buildActivity(VehicleActivityDefault.class, next).setup();
        AppStart.settle(Duration.ofSeconds(1));
        // the sign-in's web page, which the dashboard covers, pauses and stops as on a phone
        for (Activity covered : new ArrayList<>(resumed)) {
            // The loops walk copies because the callbacks remove entries from the lists during the
            // calls. The dashboard itself stays resumed and started.
            if (covered != dashboard.get()) {
                // Called by reflection, this runs the activity's pause and fires onActivityPaused,
                // which takes the activity out of resumed.
                ReflectionHelpers.callInstanceMethod(Activity.class, covered, "performPause");
            }
        }
        // A copy again, since onActivityStopped removes entries from started while this loop runs.
        for (Activity covered : new ArrayList<>(started)) {
            if (covered != dashboard.get()) {
                ReflectionHelpers.callInstanceMethod(Activity.class, covered, "performStop",
                        ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "stop()"));
            }
        }
        // Sign-in alone must not wake the car.
        assertEquals(0, server.remote().car(VIN).wakeUps);

        // the home button, then back to the app: the process lifecycle stops and starts again
        dashboard.pause().stop();
        // The app stays in the background for two seconds before it returns.
        AppStart.settle(Duration.ofSeconds(2));
        // Restart, start and resume bring the dashboard back to the front, which is the warm start
        // under test.
        dashboard.restart().start().resume();
        // Polls every 50 ms while no wake-up has been counted. Its result is not checked; the next
        // assertion checks the count.
        AppStart.waitWhile(() -> server.remote().car(VIN).wakeUps == 0, Duration.ofMillis(50));
        // Exactly one wake-up is expected, so a second wake-up for the same return would fail
        // here.
        assertEquals(1, server.remote().car(VIN).wakeUps);
    }

    /** Keeps the screens that are resumed and started, as the app's process counts them. */
    private static void track(List<Activity> resumed, List<Activity> started) {
        Application app = RuntimeEnvironment.getApplication();
        // Every activity of the application reports its transitions to these callbacks.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started holds each activity from its start to its stop, and resumed holds each from
            // its resume to its pause.
            @Override public void onActivityStarted(Activity activity) { started.add(activity); }
            @Override public void onActivityStopped(Activity activity) { started.remove(activity); }
            @Override public void onActivityResumed(Activity activity) { resumed.add(activity); }
            @Override public void onActivityPaused(Activity activity) { resumed.remove(activity); }
            // The remaining callbacks are required by the interface and left empty.
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
