package app.inappreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import app.preferences.AppReviewPreference;
import resources.R;
import standin.AppStart;
import standin.BackendServer;

/**
 * The in-app review: each sign-in posts the user's review record; a user who first signed in more
 * than 30 days ago is asked, at the app's next start, through the feedback dialog over the
 * dashboard, and closing it records the review time at the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InAppReviewTest {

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
    public void theFeedbackDialogAsksAndItsCloseIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.settings().setFirstLogin(user, LocalDate.now().minusDays(40).toString());
        server.signInAs(user);
        // the first sign-in on this phone: the record is posted and read, the next ask falls due
        Intent next = AppStart.signIn();
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(VehicleActivityDefault.class, next).setup();
        assertTrue("no review record was read", AppStart.waitWhile(
                () -> new AppReviewPreference(app).getAppReviewLastUpdatedTime() == 0L, Duration.ofMillis(50)));
        assertNull("asked before it was due", feedbackDialog());

        // the app's next start asks
        AppStart.launch();
        assertTrue("no feedback dialog", AppStart.waitWhile(() -> feedbackDialog() == null, Duration.ofMillis(50)));
        Dialog dialog = feedbackDialog();
        assertEquals(app.getString(R.string.feedbackRateApp), ((TextView) dialog.findViewById(R.id.tv_cheer_up)).getText().toString());
        assertEquals(app.getString(R.string.feedbackComment), ((TextView) dialog.findViewById(R.id.tv_feedback)).getText().toString());
        dialog.findViewById(R.id.img_cancel).performClick();
        assertTrue("the close was not recorded", AppStart.waitWhile(
                () -> !LocalDate.now().toString().equals(server.settings().rating(user).get("reviewTime")), Duration.ofMillis(50)));
    }

    /** The feedback dialog that shows, or null. */
    private static Dialog feedbackDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_cheer_up) != null) {
                return dialog;
            }
        }
        return null;
    }
}
