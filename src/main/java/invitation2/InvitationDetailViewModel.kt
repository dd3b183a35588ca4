package invitation2

import app.invitation.InvitationBaseView
import org.valmedex.service.core.viewmodel.CoreViewModel

/**
 * The model of the declined and expired invitation screens. They show only the invitation they
 * were opened with, so the model only attaches the screen.
 */
class InvitationDetailViewModel : CoreViewModel<InvitationBaseView>()
