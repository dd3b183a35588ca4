/*
 * Drives an invitee through the invitation steps as far as the head-unit sign-in step, against a
 * back end started once for the class, then stops that back end before the step is confirmed and
 * expects the steps' ownership-status error in a snackbar. The setup creates the owner's car, the
 * invitee and their own car, and the invitation. The invitations list is built straight from a
 * Henson intent rather than reached through account settings. Each later screen is built from the
 * intent that the screen before it started.
 */
package org.valmedex.service.nci.ccs2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.valmedex.service.henson.Henson;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.InvitationsBackend;

/**
 * The invitee's check of the shared car's ownership, when the back end cannot be reached, ends in
 * the steps' own error message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvitationOwnershipErrorTest {

    /**
     * Set up once before the class's only test and shut down after it, so the test sees a fresh
     * back end.
     */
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
    public void anOwnershipCheckThatCannotBeSentShowsItsError() throws Exception {
        BackendServer.User owner = server.addUser("owner@example.invalid", "Olive", "Owner");
        Map<String, Object> car = server.addVehicle(owner, "VIN00000000000279", "Crossover");
        BackendServer.User user = server.addUser("guest@example.invalid", "Gus", "Guest");
        user.created = true;
        server.addVehicle(user, "VIN00000000000280", "Hatchback");
        InvitationsBackend.Invitation invitation = server.invitations().invite(owner, car, user, "Standard", "Everyday use", 7);
        // The back end is told which user to answer as before the app's own sign-in runs.
        server.signInAs(user);
        AppStart.signIn();

        // the invitations list, as the notification history opens it, opens the invitation, whose accept opens the steps
        Application app = RuntimeEnvironment.getApplication();
        InvitationListActivity list = Robolectric.buildActivity(InvitationListActivity.class,
                Henson.with(app).gotoInvitationListActivity().build()).setup().get();
        RecyclerView invitations = list.findViewById(R.id.recycler_list_recycler_view);
        // The list's adapter is only set once the invitations arrive; the assertion fails the test
        // if that never happens in time.
        assertTrue(AppStart.waitWhile(() -> invitations.getAdapter() == null, Duration.ofMillis(50)));
        // A spec of 0 is UNSPECIFIED mode with size 0. Measuring and laying out the list at 1080
        // by 1920 creates its row holders, so the holder at position 0 below is not null.
        invitations.measure(0, 0);
        invitations.layout(0, 0, 1080, 1920);
        invitations.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the invitation screen; its recorded intent is built into the
        // activity here.
        InvitationActivity details = Robolectric.buildActivity(InvitationActivity.class, AppStart.nextStarted(Duration.ofMillis(50))).setup().get();
        details.findViewById(R.id.invitation_accept_button).performClick();
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        SecondaryUserInvitationActivity steps = Robolectric.buildActivity(SecondaryUserInvitationActivity.class, open).setup().get();
        ViewPager pager = steps.findViewById(R.id.pagerView);
        View terms = pager.getChildAt(0);
        SwitchMaterial accept = terms.findViewById(R.id.aaf_acceptConditions_switch);
        // The terms switch becomes clickable only once the terms have loaded.
        assertTrue(AppStart.waitWhile(() -> !accept.isClickable(), Duration.ofMillis(50)));
        accept.performClick();
        terms.findViewById(R.id.aaf_cta_button).performClick();
        // The pager moves to page 1, the code entry, only after the terms are accepted and a code
        // has been sent.
        assertTrue(AppStart.waitWhile(() -> pager.getCurrentItem() != 1, Duration.ofMillis(50)));
        View code = pager.getChildAt(1);
        ((EditText) code.findViewById(R.id.etPinCodeEntry)).setText(invitation.sentCode());
        // The code submitted is the one the back end recorded as sent to the invitee.
        code.findViewById(R.id.btnSubmitPinCode).performClick();
        assertTrue(AppStart.waitWhile(() -> pager.getCurrentItem() != 2, Duration.ofMillis(50)));

        // the invitee reads the step a while; then the back end can no longer be reached when the
        // sign-in on the car's head unit is confirmed
        AppStart.settle(Duration.ofSeconds(10));
        // The back end is stopped only after page 2 is reached, so the steps before it still
        // succeed and only the ownership check that follows cannot be sent.
        server.stop();
        // This searches every page the pager holds for the button, not just the current one.
        pager.findViewById(R.id.confirm_button).performClick();
        View window = steps.getWindow().getDecorView();
        String error = steps.getString(R.string.ownership_status_error);
        // The result of the wait is not asserted; the assertion below reports the expected and
        // actual text if the snackbar never shows the error.
        AppStart.waitWhile(() -> !error.equals(snackbar(window)), Duration.ofMillis(100));
        assertEquals(error, snackbar(window));
    }

    /**
     * Returns null while no snackbar text view is in the window. The wait above therefore keeps
     * polling until a snackbar appears with the expected text.
     */
    private static String snackbar(View window) {
        TextView text = window.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
