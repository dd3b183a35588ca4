/*
 * Screen contract for the invitation list, which shows an error message, an empty state, or the
 * given invitations.
 */
package app.invitation;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.ccs2.model.Invitation;

public interface InvitationsView extends ScreenContract {

    void showError(String message);

    void showEmptyState();

    void showInvitations(List<Invitation> invitations);
}
