package org.valmedex.service.nci.serviceupdate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.service.nci.oneid.login.presentation.ui.OneIdLoginActivity;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;

import androidx.appcompat.app.AlertDialog;

/**
 * A raised terms version opens the terms update, with the new terms, at the next start of a signed-in user;
 * accepting them records them at the back end, and the start then reaches the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceUpdateActivityTest {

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
    public void aRaisedTermsVersionOpensTheTermsUpdateAndAcceptingLeadsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = server.addUser("driver@example.invalid", "Dana", "Driver");
        user.created = true;
        server.setService(server.addVehicle(user, "VIN00000000000001", "Hatchback"),
                app.getString(R.string.NCI_NSN_UID_STOP_CHARGING), "ACTIVATED");
        server.signInAs(user);
        assertEquals(VehicleActivityDefault.class.getName(), AppStart.signIn().getComponent().getClassName());
        server.dashboard().termsVersion = 2;

        ActivityController<OneIdLoginActivity> start = AppStart.launch();
        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(ServiceUpdateActivity.class.getName(), next.getComponent().getClassName());
        // a phone destroys the finished start screen
        if (start.get().isFinishing()) {
            start.pause().stop().destroy();
        }
        ActivityController<ServiceUpdateActivity> update = Robolectric.buildActivity(ServiceUpdateActivity.class, next).setup();
        ServiceUpdateActivity screen = update.get();
        TextView terms = screen.findViewById(R.id.value_text);
        AppStart.waitWhile(() -> !"Terms of use, version 2".contentEquals(terms.getText()), Duration.ofMillis(50));
        assertEquals("Terms of use, version 2", terms.getText().toString());
        // under the bar: the introduction, the terms, their link, then accept and decline
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(screen.findViewById(R.id.list_toolbar), screen.findViewById(R.id.subtitle_text), terms,
                screen.findViewById(R.id.footer_text), screen.findViewById(R.id.button_one), screen.findViewById(R.id.button_two));

        // declining asks whether to decline, and Cancel keeps the terms open
        screen.findViewById(R.id.button_two).performClick();
        AppStart.settle(Duration.ZERO);
        AlertDialog decline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) decline.findViewById(android.R.id.message)).getText().toString().endsWith("Do you want to decline them?"));
        decline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle(Duration.ZERO);
        assertFalse(screen.isFinishing());

        // accepting posts the terms version; the start then leads on to the dashboard
        screen.findViewById(R.id.button_one).performClick();
        next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(OneIdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        update.pause().stop().destroy();
        // the start screen may start itself once more (a restart of the login), as a phone would run it
        do {
            Robolectric.buildActivity(OneIdLoginActivity.class, next).setup();
            next = AppStart.nextStarted(Duration.ofMillis(50));
        } while (OneIdLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(VehicleActivityDefault.class.getName(), next.getComponent().getClassName());
        assertEquals(2, server.dashboard().acceptedTerms(user));
        // the terms update opened once: nothing else was started on the way
        AppStart.settle(Duration.ofSeconds(1));
        for (Intent more; (more = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ServiceUpdateActivity.class.getName(), more.getComponent() == null ? null : more.getComponent().getClassName());
        }
    }
}
