/*
 * The invitation screen declines or dismisses through these calls, observes invitations, and binds
 * and reads the profile restriction state.
 */
package viewmodel

import account.ops.AccountOperation
import androidx.lifecycle.LiveData
import app.freeze.ProfileEditEvent
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest

/** What the invitation screen asks of its model. */
interface IInvitationListViewModel {
    fun declineInvitation(request: DeclineInvitationRequest)

    fun dismiss()

    /**
     * Nullable, so a caller must handle a model without restriction data.
     */
    fun getRestrictionLiveData(): LiveData<ProfileEditEvent>?

    fun observeInvitations(): LiveData<Boolean>

    fun bindRestrictionState(operation: AccountOperation)
}
