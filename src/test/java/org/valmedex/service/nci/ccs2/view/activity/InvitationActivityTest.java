package org.valmedex.service.nci.ccs2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.InvitationsBackend;

/**
 * The user declines an invitation to share a car, whose screen names the owner: after the
 * confirmation the back end holds it declined, and the invitation screen gives way to the declined
 * one, which names the owner too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvitationActivityTest {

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
    public void aDeclinedInvitationIsHeldDeclined() throws Exception {
        BackendServer.User owner = server.addUser("owner@example.invalid", "Olive", "Owner");
        Map<String, Object> car = server.addVehicle(owner, "VIN00000000000279", "Crossover");
        BackendServer.User user = server.addUser("guest@example.invalid", "Gus", "Guest");
        user.created = true;
        server.addVehicle(user, "VIN00000000000280", "Hatchback");
        InvitationsBackend.Invitation invitation = server.invitations().invite(owner, car, user, "Lite", "Some use", 7);
        InvitationActivity details = SecondaryUserInvitationActivityTest.openInvitation(server, user);
        assertEquals(details.getString(R.string.invitationPageTitle), String.valueOf(details.getSupportActionBar().getTitle()));
        assertTrue(((TextView) details.findViewById(R.id.invitation_footer_text)).getText().toString().endsWith(" Olive Owner"));

        details.findViewById(R.id.invitation_secondary_button).performClick();
        DialogFragment[] confirm = new DialogFragment[1];
        assertTrue(AppStart.waitWhile(() -> (confirm[0] = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE")) == null, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(DeclinedInvitationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(details.isFinishing());
        assertEquals("DECLINED", invitation.status());
        DeclinedInvitationActivity declined = Robolectric.buildActivity(DeclinedInvitationActivity.class, next).setup().get();
        assertEquals(declined.getString(R.string.invitationRejectedTitle), String.valueOf(declined.getTitle()));
        String declinedText = ((TextView) declined.findViewById(R.id.buttonListLabelThree)).getText().toString();
        assertTrue(declinedText.contains("Olive Owner") && !declinedText.contains("null"));
    }
}
