package invitation2;

import androidx.lifecycle.y_2;

import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest;

import card.CardContract;
import app.restriction.RestrictionViewOwner;

/**
 * Declining goes through declineInvitation. Status and invitations are read through their observe
 * methods.
 */
public interface InvitationScreen extends CardContract, RestrictionViewOwner {

    y_2 observeStatus();

    void declineInvitation(DeclineInvitationRequest request);

    y_2 observeInvitations();

    void dismiss();
}
