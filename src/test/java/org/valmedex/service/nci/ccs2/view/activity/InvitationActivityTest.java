package org.valmedex.service.nci.ccs2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
import standin.Drawn;
import standin.InvitationsBackend;

/**
 * The user declines an invitation to share a car, whose screen names the owner and, in the list's
 * words, its due date: after the confirmation, which asks whether to decline, the back end holds it
 * declined, and the invitation screen gives way to the declined one, which names the owner too.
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
        // under the bar: the access that it gives, until when, labelled as the list's row labels it, and who sends it
        TextView access = details.findViewById(R.id.invitation_title_text);
        TextView due = details.findViewById(R.id.invitation_subtitle_text);
        TextView sender = details.findViewById(R.id.invitation_footer_text);
        assertEquals("Lite access", access.getText().toString());
        assertEquals("Invitation due date " + DateTimeFormatter.ofPattern("dd/MM/yyyy")
                .format(LocalDate.now(ZoneOffset.UTC).plusDays(7)), due.getText().toString());
        assertEquals("From Olive Owner", sender.getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(details.findViewById(R.id.toolbar), access, due, sender);
        assertEquals(details.getString(R.string.invitationPageTitle), String.valueOf(details.getSupportActionBar().getTitle()));

        details.findViewById(R.id.invitation_secondary_button).performClick();
        DialogFragment[] confirm = new DialogFragment[1];
        assertTrue(AppStart.waitWhile(() -> (confirm[0] = (DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("TAG_ALERT_DIALOG_ACTIVATE")) == null, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        // the confirmation asks whether to decline, and its button that declines says so
        AlertDialog dialog = (AlertDialog) confirm[0].getDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Decline the invitation?", title.getText().toString());
        assertEquals("If you decline, the car will not be shared with you.", message.getText().toString());
        assertEquals("Decline", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Drawn.assertApart(title, message, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(DeclinedInvitationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(details.isFinishing());
        assertEquals("DECLINED", invitation.status());
        DeclinedInvitationActivity declined = Robolectric.buildActivity(DeclinedInvitationActivity.class, next).setup().get();
        // it tells the user that they declined the owner's invitation, and its button names the dialog it opens
        TextView from = declined.findViewById(R.id.buttonListLabelOne);
        TextView declinedText = declined.findViewById(R.id.buttonListLabelThree);
        TextView button = declined.findViewById(R.id.buttonListAction);
        assertEquals("Invitation from Olive Owner", from.getText().toString());
        assertEquals("You declined the invitation from Olive Owner.", declinedText.getText().toString());
        assertEquals(declined.getString(R.string.activate_dialog_button), button.getText().toString());
        // the power filter sheet's words, which share this layout, are not shown here
        assertEquals("", ((TextView) declined.findViewById(R.id.buttonListLabelFive)).getText().toString());
        AppStart.settle(Duration.ZERO);
        Drawn.assertApart(declined.findViewById(R.id.toolbar), from, declinedText, button);
        assertEquals(declined.getString(R.string.invitationRejectedTitle), String.valueOf(declined.getSupportActionBar().getTitle()));
    }
}
