/*
 * Sorts invitations newest first by creation date and breaks ties by the natural order of their
 * status. compare only delegates to compareInvitations, which rejects null invitations.
 */
package app.invitation;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

import org.valmedex.service.nci.ccs2.model.Invitation;

public final class InvitationComparator implements Comparator<Invitation> {

    public int compareInvitations(Invitation invitation1, Invitation invitation2) {
        Intrinsics.checkNotNullParameter(invitation1, "invitation1");
        Intrinsics.checkNotNullParameter(invitation2, "invitation2");
        // The arguments are swapped to sort in descending order: if invitation2 was created later,
        // the result is positive and invitation1 sorts after it.
        int dateComparison = invitation2.getAttributes().getInvitationCreationDate()
                .compareTo(invitation1.getAttributes().getInvitationCreationDate());
        if (dateComparison == 0) {
            return invitation1.getAttributes().getInvitationStatus()
                    .compareTo(invitation2.getAttributes().getInvitationStatus());
        }
        return dateComparison;
    }

    @Override
    public int compare(Invitation invitation1, Invitation invitation2) {
        return compareInvitations(invitation1, invitation2);
    }
}
