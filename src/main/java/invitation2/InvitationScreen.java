/*
 * Screen contract that adds status and invitation streams, declining an invitation and dismissal
 * to the card and restriction-view roles.
 */
package invitation2;

import androidx.lifecycle.LiveData;

import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest;

import card.CardContract;
import app.restriction.RestrictionViewOwner;

public interface InvitationScreen extends CardContract, RestrictionViewOwner {

    LiveData observeStatus();

    void declineInvitation(DeclineInvitationRequest request);

    LiveData observeInvitations();

    void dismiss();
}
