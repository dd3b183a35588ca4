/*
 * Walks an invitee from sign-in through the account settings, the invitations list and the
 * invitation screen, then accepts the invitation on its four pager pages, against a back end
 * started once for the class. At the end the app must find the shared car and the back end must
 * list it among the user's cars with the role given at invitation. openInvitation is
 * package-visible so the decline test can reach the same invitation screen. The helpers lay out
 * lists and pick pager pages by position, because the tests read views that the framework would
 * otherwise not have laid out.
 */
package org.valmedex.service.nci.ccs2.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.valmedex.service.nci.accountsettings.view.AccountSettingsActivity;
import org.valmedex.service.nci.garritix.NCIApplication;
import org.valmedex.service.nci.vehicle.view.VehicleActivityDefault;

import resources.R;
import standin.AppStart;
import standin.BackendServer;
import standin.Drawn;
import standin.InvitationsBackend;

/**
 * An owner shares a car with a user: from the account settings' invitations, the user accepts the
 * invitation through its steps (terms, the code sent to them, the sign-in on the car's head unit,
 * activation), and the car is then one of the user's cars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = standin.HostApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecondaryUserInvitationActivityTest {

    /**
     * The owner's car that is shared. The final checks look it up both in the app and in the back
     * end's record of the user's cars.
     */
    private static final String SHARED_VIN = "VIN00000000000277";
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
    public void anInvitationIsAcceptedThroughItsSteps() throws Exception {
        BackendServer.User owner = server.addUser("owner@example.invalid", "Olive", "Owner");
        Map<String, Object> car = server.addVehicle(owner, SHARED_VIN, "Crossover");
        BackendServer.User user = server.addUser("guest@example.invalid", "Gus", "Guest");
        user.created = true;
        server.addVehicle(user, "VIN00000000000278", "Hatchback");
        // The role passed here, "Standard", is the role the last assertion expects on the user's
        // new car.
        InvitationsBackend.Invitation invitation = server.invitations().invite(owner, car, user, "Standard", "Everyday use", 7);
        InvitationActivity details = openInvitation(server, user);
        details.findViewById(R.id.invitation_accept_button).performClick();
        // Robolectric records started activities without launching them. The test takes each
        // intent and builds the activity itself.
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(SecondaryUserInvitationActivity.class.getName(), open.getComponent().getClassName());
        SecondaryUserInvitationActivity steps = Robolectric.buildActivity(SecondaryUserInvitationActivity.class, open).setup().get();
        assertEquals(steps.getString(R.string.invitationPageTitle), String.valueOf(steps.getSupportActionBar().getTitle()));
        ViewPager pager = steps.findViewById(R.id.pagerView);

        // 1: the terms, once loaded, are accepted and a code is sent to the user
        View terms = pager.getChildAt(0);
        SwitchMaterial accept = terms.findViewById(R.id.aaf_acceptConditions_switch);
        // The switch turns clickable once the terms have loaded.
        assertTrue(AppStart.waitWhile(() -> !accept.isClickable(), Duration.ofMillis(50)));
        accept.performClick();
        // The continue button must be enabled once the switch is on, before it is clicked.
        assertTrue(terms.findViewById(R.id.aaf_cta_button).isEnabled());
        terms.findViewById(R.id.aaf_cta_button).performClick();
        assertTrue(AppStart.waitWhile(() -> pager.getCurrentItem() != 1, Duration.ofMillis(50)));
        // The back end keeps the code it sent, which step 2 types in.
        assertNotNull(invitation.sentCode());

        // 2: the code accepts the invitation
        View code = page(pager, 1);
        ((EditText) code.findViewById(R.id.etPinCodeEntry)).setText(invitation.sentCode());
        // Submitting the code accepts the invitation, and the pager moves to page 2.
        code.findViewById(R.id.btnSubmitPinCode).performClick();
        assertTrue(AppStart.waitWhile(() -> pager.getCurrentItem() != 2, Duration.ofMillis(50)));

        // 3: after the sign-in on the car's head unit, its confirmation finds the car's ownership confirmed
        invitation.signInOnHeadUnit();
        // The head-unit sign-in is recorded on the back end first, so this confirmation finds the
        // ownership confirmed and the pager moves on to page 3.
        page(pager, 2).findViewById(R.id.confirm_button).performClick();
        assertTrue(AppStart.waitWhile(() -> pager.getCurrentItem() != 3, Duration.ofMillis(50)));

        // 4: the activation ends the steps on the dashboard, the shared car now the user's
        page(pager, 3).findViewById(R.id.button_activate_new).performClick();
        // Activation starts the next screen and finishes the steps.
        open = AppStart.nextStarted(Duration.ofMillis(50));
        assertNotNull(open);
        assertTrue(steps.isFinishing());
        // Waits until the app's own vehicle lookup knows the shared car.
        assertTrue(AppStart.waitWhile(() -> NCIApplication.getNciInstance().findVehicleByVin(SHARED_VIN) == null, Duration.ofMillis(50)));
        assertTrue(user.vehicles.stream().anyMatch(v -> SHARED_VIN.equals(v.get("vin")) && "Standard".equals(v.get("role"))));
    }

    /**
     * Signs the user in and opens their one invitation as they do: the profile tab's account
     * settings, their invitations, the invitation's row.
     */
    static InvitationActivity openInvitation(BackendServer server, BackendServer.User user) throws Exception {
        // The application context supplies the settings row's label, resolved from resources.
        Application app = RuntimeEnvironment.getApplication();
        server.signInAs(user);
        // The intent returned is the first screen after sign-in, built below as the dashboard.
        Intent next = AppStart.signIn();

        // the profile tab's account settings list the invitations
        VehicleActivityDefault dashboard = Robolectric.buildActivity(VehicleActivityDefault.class, next).setup().get();
        // Runs the paused looper for a second before the tab changes.
        AppStart.settle(Duration.ofSeconds(1));
        ((BottomNavigationView) dashboard.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        // Selecting the profile tab starts account settings.
        Intent open = AppStart.nextStarted(Duration.ofMillis(50));
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class, open).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // A one-element array lets the lambda store the row it finds, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        // rowWithText returns null until the adapter is set and a row with the invitations label
        // is laid out, so this keeps polling until then.
        assertTrue(AppStart.waitWhile(() -> (row[0] = rowWithText(rows, app.getString(R.string.invitations))) == null,
                Duration.ofMillis(50)));
        row[0].performClick();
        open = AppStart.nextStarted(Duration.ofMillis(50));
        assertEquals(InvitationListActivity.class.getName(), open.getComponent().getClassName());

        // the list's row opens the invitation
        InvitationListActivity list = Robolectric.buildActivity(InvitationListActivity.class, open).setup().get();
        assertEquals(list.getString(R.string.invitations), String.valueOf(list.getSupportActionBar().getTitle()));
        RecyclerView invitations = list.findViewById(R.id.recycler_list_recycler_view);
        assertTrue(AppStart.waitWhile(() -> invitations.getAdapter() == null, Duration.ofMillis(50)));
        AppStart.settle(Duration.ZERO);
        // The toolbar and the first invitation row must be drawn apart.
        Drawn.assertApart(list.findViewById(R.id.toolbar), invitations.getChildAt(0));
        // Lays the list out so that position 0 has a holder.
        layout(invitations);
        // The row names the car by the model given to addVehicle.
        assertEquals("Crossover", ((TextView) invitations.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.invitation_model)).getText().toString());
        invitations.findViewHolderForAdapterPosition(0).itemView.performClick();
        open = AppStart.nextStarted(Duration.ofMillis(50));
        // Returns the invitation screen for the caller to accept or decline.
        return Robolectric.buildActivity(InvitationActivity.class, open).setup().get();
    }

    /** The pager's page at the position (its children are the pages that it holds, in their order of creation). */
    private static View page(ViewPager pager, int position) {
        // The pager lays each page out at a left edge of its position times the pager's width.
        // With a width of 1080, position 2 is the child whose left is 2160, whatever its index
        // among the children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == position * pager.getWidth()) {
                return child;
            }
        }
        // Fails the test when no child sits at that offset.
        throw new AssertionError("no page at " + position);
    }

    private static View rowWithText(RecyclerView rows, String text) {
        // Null, and not a failure, when the adapter is unset, so a caller's wait keeps polling.
        if (rows.getAdapter() == null) {
            return null;
        }
        // Binds holders for the rows before they are read.
        layout(rows);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // A position with no laid-out holder is skipped; otherwise the row's text view is the
            // one AppStart.find returns.
            TextView view = holder == null ? null : AppStart.find(holder.itemView, TextView.class);
            // contentEquals compares characters only, so styled text such as a Spanned still
            // matches the plain string.
            if (view != null && text.contentEquals(view.getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * The width is exactly 1080 and the height at most 100000, so a tall list lays out every row
     * and each adapter position gets a holder.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 100000);
    }
}
