package invitation2

import account.ops.AccountOperation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.text.ApiClientModule
import app.bottomsheet.GetDataEvent
import app.di.registry.ServiceRegistry
import app.freeze.FreezeState
import app.freeze.ProfileEditEvent
import app.invitation.InvitationsView
import app.logging.NciLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest
import org.valmedex.service.nci.ccs2.model.Invitation
import org.valmedex.service.nci.ccs2.model.InvitationList
import org.valmedex.service.nci.garritix.NCIApplication
import viewmodel.IInvitationListViewModel

/**
 * Model of the invitation screen: checks the account restrictions before an accept or a decline,
 * sends the decline, and after it reloads the user's vehicles, which brings the invitation list
 * back. An empty list sends the screen to its empty state.
 */
class InvitationListViewModel : CoreViewModel<InvitationsView>(), IInvitationListViewModel {
    private val loading = MutableLiveData<Boolean>()
    private val restriction = MutableLiveData<ProfileEditEvent>()
    private val logTag = "InvitationListViewModel"

    override fun observeInvitations(): LiveData<Boolean> = loading

    override fun getRestrictionLiveData(): LiveData<ProfileEditEvent>? = restriction

    /** The answer comes back through the restriction LiveData, which ends the progress. */
    override fun bindRestrictionState(operation: AccountOperation) {
        loading.value = true
        ApiClientModule.INSTANCE.provideApiClient().execute(operation) { freezeState ->
            restriction.postValue(ProfileEditEvent(operation, freezeState as FreezeState))
            loading.postValue(false)
        }
    }

    override fun declineInvitation(request: DeclineInvitationRequest) {
        val userId = NCIApplication.getInstance2().getUserId2() ?: return
        loading.value = true
        (NCIApplication.getInstance2().appComponent as ServiceRegistry).analyticsService
            .declineInvitation(userId, request)
    }

    /** Hides the progress shown for the accept or decline buttons. */
    override fun dismiss() {
        loading.value = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultPostProcessInvitation(event: GetDataEvent) {
        if (event.matchesTag("EVENT_POST_PROCESS_INVITATION")) {
            NciLog.warn(logTag, "onResultPostProcessInvitation :: event = $event")
            loading.value = false
            if (event.isSuccess) {
                NCIApplication.getInstance2().getUserId2()?.let { userId ->
                    (NCIApplication.getInstance2().appComponent as ServiceRegistry).trackingService
                        .removeVehicle(userId)
                }
            } else {
                mView?.showError(event.error?.code ?: "")
            }
        }
    }

    /** Only invitations still awaiting an answer count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultSecondaryUserInvitationList(event: GetDataEvent) {
        if (event.matchesTag("EVENT_GET_SECONDARY_USER_LIST_DATA") && event.isSuccess) {
            val invitations: List<Invitation> = (event.data as InvitationList?)?.data ?: emptyList()
            if (Invitation.hasAwaitingAcceptance(invitations.map { it.attributes })) {
                mView?.showInvitations(invitations)
            } else {
                mView?.showEmptyState()
            }
        }
    }
}
