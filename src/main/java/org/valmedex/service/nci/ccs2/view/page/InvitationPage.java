package org.valmedex.service.nci.ccs2.view.page;

import app.invitation.InvitationDetails;

import invitation2.InvitationFlowView;

import org.valmedex.service.core.view.ScreenContract;

/**
 * A page of the invitation flow. It receives the invitation details and the flow's parent view
 * model.
 */
public interface InvitationPage extends ScreenContract {
    /**
     * Updates the pages UI with Invitation Details
     * @param invitationDetails the invitation details
     */
    void setInvitationDetails(InvitationDetails invitationDetails);

    /**
     * Sets the parent view model
     * @param parent the parent view model
     */
    void setParentViewModel(InvitationFlowView parent);
}
