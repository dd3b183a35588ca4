/*
 * Keeps the two-step confirmation in one flag and runs the delete off the main thread.
 * confirmDeleteAccount asks for confirmation on its first call and on the next launches a blocking
 * server call on the IO dispatcher. The outcome is posted on the EventBus as a tagged
 * GetDataEvent, and onDeleteAccount takes it on the main thread to clear the busy state and show
 * the result.
 */
package org.valmedex.service.nci.deleteaccount.viewmodel

import androidx.lifecycle.viewModelScope
import app.bottomsheet.GetDataEvent
import app.logging.NciLog
import app.server2.ServerProvider
import app.ui.SnackBarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.viewmodel.CoreViewModel
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R
import ui.progress.ProgressView

/**
 * Model of the delete account screen. A request lets the screen check the user's vehicles
 * (hideSpinner); with none left, the final confirmation is asked (refreshLayout), and once it is
 * given the account is deleted on the profile server. Success shows the done panel (showSpinner);
 * a failure shows the generic error.
 */
class DeleteAccountViewModel : CoreViewModel<ProgressView>(), IDeleteAccountModel {
    /**
     * True from the confirmation prompt until a result arrives; requestDeleteAccount and each
     * result reset it.
     */
    private var confirmationShown = false

    override fun requestDeleteAccount() {
        confirmationShown = false
        mView?.hideSpinner()
    }

    override fun confirmDeleteAccount() {
        if (!confirmationShown) {
            confirmationShown = true
            mView?.refreshLayout()
            return
        }
        // Without a user id it returns with the flag still set, so the next call tries the delete
        // again.
        val userId = NCIApplication.getInstance2().getUserId2() ?: return
        mView?.setIndeterminateStateForLayout(true)
        // execute blocks, hence the IO dispatcher; the view is not touched here but reached
        // through the posted event.
        viewModelScope.launch(Dispatchers.IO) {
            val event = try {
                val response = (NCIApplication.getInstance2().serverManager as ServerProvider).profileServer
                    .deleteAccount(userId).execute()
                if (response.isSuccessful) {
                    GetDataEvent("SUCCESS", null, null, EVENT_DELETE_ACCOUNT)
                } else {
                    GetDataEvent(
                        "ERROR",
                        AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                        null,
                        EVENT_DELETE_ACCOUNT
                    )
                }
            } catch (ex: Exception) {
                // A thrown exception becomes an ERROR event too, so the busy state is still
                // cleared and the error shown.
                GetDataEvent("ERROR", AppError.fromException(ex), null, EVENT_DELETE_ACCOUNT)
            }
            EventBus.getDefault().post(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteAccount(event: GetDataEvent) {
        // Events with other tags are ignored; the flag is reset so a new attempt asks for
        // confirmation again.
        if (event.matchesTag(EVENT_DELETE_ACCOUNT)) {
            mView?.setIndeterminateStateForLayout(false)
            confirmationShown = false
            if (event.isSuccess) {
                mView?.showSpinner()
            } else {
                NciLog.warn(TAG, "delete account failed: ${event.error?.code}")
                SnackBarUtil.getInstance().showResMessage(false, R.string.genericErrorMessage)
            }
        }
    }

    companion object {
        private const val TAG = "DeleteAccountViewModel"
        private const val EVENT_DELETE_ACCOUNT = "EVENT_DELETE_ACCOUNT"
    }
}
