/*
 * Implements SharingApi by turning each operation into a request against the multiUserServer of
 * the application's ServerProvider settings, with outcomes reported as events rather than return
 * values. Most operations wrap their arguments in a small Runnable and hand it to the app
 * component's task executor. The secondary-user list, invitation and OTP operations are launched
 * in GlobalScope coroutines instead. Create, decline, accept, OTP and ownership requests build
 * their own GetDataEvent, after first asking getDataEventFromCache for one under the api key and
 * posting that without calling the server on a hit. All other requests pass their Retrofit call to
 * the inherited handleCall with an api key, a call name and an event name.
 */
package app.delegation

import app.bottomsheet.GetDataEvent
import app.server2.ServerProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.valmedex.service.core.cross.model.AppError
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.ccs2.model.AcceptInvitationRequest
import org.valmedex.service.nci.ccs2.model.CancelSharingRequest
import org.valmedex.service.nci.ccs2.model.DeclineInvitationRequest
import org.valmedex.service.nci.ccs2.model.DelegationRequest
import org.valmedex.service.nci.ccs2.model.OtpInit
import org.valmedex.service.nci.ccs2.model.OwnershipStatus
import org.valmedex.service.nci.ccs2.model.UpdateDelegationRequest
import org.valmedex.service.nci.garritix.NCIApplication
import retrofit2.Response

/**
 * application, eventBus, getApiKey, handleCall, handleErrorEvents and getDataEventFromCache all
 * come from BaseService. No operation returns a result, so listeners must match on the event name
 * carried by each event.
 */
class DelegationServiceImpl : BaseService(), SharingApi {
    override fun fetchSharing(vin: String) {
        // The task captures vin now and calls requestDelegatedUsers when the executor runs it.
        // Every task in this class is submitted with the same first argument, 0.
        NCIApplication.getInstance2().appComponent.getTaskExecutor().execute(0, DelegatedUsersTask(vin))
    }

    /**
     * GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so
     * requestSecondaryUserList never runs on the caller's thread. Its result is handed to
     * handleCall under EVENT_GET_SECONDARY_USER_LIST_DATA.
     */
    override fun revokeAll(vin: String?) {
        // Nothing is requested when no id is given
        GlobalScope.launch { vin?.let { requestSecondaryUserList(it) } }
    }

    override fun cancelSharing(vin: String, cancelSharingRequest: CancelSharingRequest) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, CancelSharingTask(vin, cancelSharingRequest))
    }

    /**
     * Runs requestDelegatedPermissions for the vin, so whatever this produces is named
     * EVENT_GET_DELEGATED_PERMISSIONS.
     */
    override fun removeSharing(vin: String) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor().execute(0, DelegatedPermissionsTask(vin))
    }

    /**
     * Runs requestDelegationRolesConfig, whose event name is EVENT_GET_DELEGATION_ROLES_CONFIG.
     */
    override fun fetchDelegations(vin: String) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor().execute(0, DelegationRolesConfigTask(vin))
    }

    /**
     * Decline and accept share the api key post_process_invitation but use the event names
     * EVENT_POST_PROCESS_INVITATION and EVENT_POST_PROCESS_INVITATION_ACCEPT, so a listener tells
     * the two apart only by event name.
     */
    override fun declineInvitation(userId: String, declineInvitationRequest: DeclineInvitationRequest) {
        GlobalScope.launch { requestDeclineInvitation(userId, declineInvitationRequest) }
    }

    override fun acceptInvitation(userId: String, acceptInvitationRequest: AcceptInvitationRequest) {
        GlobalScope.launch { requestAcceptInvitation(userId, acceptInvitationRequest) }
    }

    /**
     * vehicleIdType is passed through to requestOwnership, where it picks both the endpoint and
     * the event name.
     */
    override fun addSharing(vin: String, vehicleIdType: String) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, OwnershipTask(vin, vehicleIdType))
    }

    override fun updateDelegation(
        vin: String,
        secondaryUserId: String,
        delegationInformation: UpdateDelegationRequest,
    ) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, UpdateUserAuthorityTask(vin, secondaryUserId, delegationInformation))
    }

    override fun requestOtp(userId: String, otpInit: OtpInit) {
        GlobalScope.launch { requestOtpInit(userId, otpInit) }
    }

    override fun createDelegation(vin: String, delegationInformation: DelegationRequest) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, CreateDelegationTask(vin, delegationInformation))
    }

    /**
     * Reaches revokeDelegateAuthority through requestDeleteSharedRole, with
     * EVENT_DELETE_DELEGATED_AUTHORITY as the event name.
     */
    override fun deleteDelegation(vin: String) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, DeleteSharedRoleTask(vin))
    }

    override fun deleteAuthorityForDelegatedUser(vin: String, secondaryUserId: String) {
        NCIApplication.getInstance2().appComponent.getTaskExecutor()
            .execute(0, RevokeUserAuthorityTask(vin, secondaryUserId))
    }

    /**
     * The task classes are inner so run() can reach this instance's request methods and
     * BaseService state. Each one only forwards the values captured when it was constructed.
     */
    private inner class DelegatedUsersTask(private val vin: String) : Runnable {
        override fun run() {
            requestDelegatedUsers(vin)
        }
    }

    private inner class DeleteSharedRoleTask(private val vin: String) : Runnable {
        override fun run() {
            requestDeleteSharedRole(vin)
        }
    }

    private inner class DelegatedPermissionsTask(private val vin: String) : Runnable {
        override fun run() {
            requestDelegatedPermissions(vin)
        }
    }

    private inner class DelegationRolesConfigTask(private val vin: String) : Runnable {
        override fun run() {
            requestDelegationRolesConfig(vin)
        }
    }

    private inner class OwnershipTask(private val vin: String, private val vehicleIdType: String) : Runnable {
        override fun run() {
            requestOwnership(vin, vehicleIdType)
        }
    }

    private inner class RevokeUserAuthorityTask(private val vin: String, private val secondaryUserId: String) :
        Runnable {
        override fun run() {
            revokeUserAuthority(vin, secondaryUserId)
        }
    }

    private inner class CancelSharingTask(
        private val vin: String,
        private val cancelSharingRequest: CancelSharingRequest,
    ) : Runnable {
        override fun run() {
            requestCancelSharing(vin, cancelSharingRequest)
        }
    }

    private inner class CreateDelegationTask(
        private val vin: String,
        private val delegationInformation: DelegationRequest,
    ) : Runnable {
        override fun run() {
            requestCreateDelegation(vin, delegationInformation)
        }
    }

    private inner class UpdateUserAuthorityTask(
        private val vin: String,
        private val secondaryUserId: String,
        private val delegationInformation: UpdateDelegationRequest,
    ) : Runnable {
        override fun run() {
            requestUpdateUserAuthority(vin, secondaryUserId, delegationInformation)
        }
    }

    /**
     * Reached only through revokeAll. The id goes to getInvitationListForSecondaryUser, and the
     * call is passed unexecuted to handleCall.
     */
    private fun requestSecondaryUserList(userId: String) {
        // Precondition for every request here: application.appSettings must implement
        // ServerProvider, or this cast throws ClassCastException before handleCall, or any try
        // block, is reached.
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .getInvitationListForSecondaryUser(userId)
        handleCall(call, getApiKey(null, "get_secondary_user_list"),
            "get_secondary_user_list",
            "EVENT_GET_SECONDARY_USER_LIST_DATA")
    }

    /**
     * Public, so it can also be called directly, in which case it runs on the caller's thread
     * rather than the executor.
     */
    fun requestDelegatedUsers(vin: String) {
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .getDelegatedUsers(vin)
        handleCall(call, getApiKey(null, "get_delegated_users"),
            "get_delegated_users",
            "EVENT_GET_DELEGATED_USERS")
    }

    fun requestDeleteSharedRole(vin: String) {
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .revokeDelegateAuthority(vin)
        handleCall(call,
            getApiKey(null, "delete_shared_role"),
            "delete_shared_role",
            "EVENT_DELETE_DELEGATED_AUTHORITY")
    }

    fun revokeUserAuthority(vin: String, secondaryUserId: String) {
        // Only vin and secondaryUserId come from the caller; the first argument is always the
        // fixed string "ropId".
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .revokeUserAuthority("ropId", vin, secondaryUserId)
        handleCall(call,
            getApiKey(null, "delete_authority_for_delegated_user"),
            "delete_authority_for_delegated_user",
            "EVENT_DELETE_AUTHORITY_FOR_DELEGATED_USER")
    }

    fun requestCancelSharing(vin: String, cancelSharingRequest: CancelSharingRequest) {
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .cancelSharingForDelegatedUser(vin, cancelSharingRequest)
        handleCall(call,
            getApiKey(null, "patch_cancel_sharing"),
            "patch_cancel_sharing",
            "EVENT_PATCH_CANCEL_SHARING_FOR_DELEGATED_USER")
    }

    fun requestUpdateUserAuthority(
        vin: String,
        secondaryUserId: String,
        delegationInformation: UpdateDelegationRequest,
    ) {
        // As in revokeUserAuthority, the first argument is the fixed "ropId", followed by the
        // caller's vin, user id and request body.
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .updateUserAuthority("ropId", vin, secondaryUserId, delegationInformation)
        handleCall(call,
            getApiKey(null, "patch_update_user_authority"),
            "patch_update_user_authority",
            "EVENT_PATCH_UPDATE_DELEGATED_USER")
    }

    /**
     * Unlike the handleCall paths, this method executes the call itself and posts the resulting
     * event directly on eventBus.
     */
    private fun requestCreateDelegation(vin: String, request: DelegationRequest) {
        val apiKey = getApiKey(null, "post_delegated_authority")
        // errors holds an event name, not error text. It is the second argument of the cache
        // lookup and matches the name written on every event built below.
        var errors = "EVENT_POST_DELEGATED_AUTHORITY"
        var event = getDataEventFromCache(apiKey, errors)
        // On a cache hit the cached event is posted and postDelegatedAuthority is never called.
        if (event != null) {
            eventBus.post(event)
        } else {
            try {
                // execute() is Retrofit's synchronous call, so the executor thread blocks until a
                // response arrives or an exception (for example an IOException on network failure)
                // is thrown.
                val response = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .postDelegatedAuthority(vin, request).execute()
                if (response != null) {
                    // isSuccessful holds for HTTP 200–299. For example, 201 yields a SUCCESS event
                    // carrying the body, while 409 takes the ERROR branch.
                    if (response.isSuccessful) {
                        event = GetDataEvent("SUCCESS",
                            null,
                            response.body(),
                            "EVENT_POST_DELEGATED_AUTHORITY")
                    } else {
                        // errorBody() may be null, in which case parseKMRError receives null text
                        // together with the status code. The body stream can be read only once, so
                        // it is read here and nowhere else.
                        event = GetDataEvent("ERROR",
                            AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                            null,
                            "EVENT_POST_DELEGATED_AUTHORITY")
                        // handleErrorEvents runs only for HTTP error responses. Exceptions caught
                        // below are posted without passing through it.
                        handleErrorEvents(2, event, "post_delegated_authority")
                    }
                }
            } catch (ex: Exception) {
                // Catches any exception from the cast, the call, or error parsing, and turns it
                // into an ERROR event built with AppError.fromException.
                event = GetDataEvent("ERROR",
                    AppError.fromException(ex),
                    null,
                    "EVENT_POST_DELEGATED_AUTHORITY")
            }
            // Outside the try, so the event is posted whether the request succeeded, failed, or
            // threw.
            eventBus.post(event)
        }
    }

    fun requestDelegatedPermissions(vin: String) {
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .getDelegatedPermissions(vin)
        handleCall(call,
            getApiKey(null, "get_delegated_permissions"),
            "get_delegated_permissions",
            "EVENT_GET_DELEGATED_PERMISSIONS")
    }

    fun requestDelegationRolesConfig(vin: String) {
        val call = (application.appSettings as ServerProvider)
            .multiUserServer
            .getDelegationRolesConfig(vin)
        handleCall(call, getApiKey(null, "get_delegation_config"),
            "get_delegation_config",
            "EVENT_GET_DELEGATION_ROLES_CONFIG")
    }

    /**
     * Follows the same cache-then-execute pattern as requestCreateDelegation, using api key
     * post_process_invitation and event name EVENT_POST_PROCESS_INVITATION.
     */
    fun requestDeclineInvitation(
        userId: String,
        declineInvitationRequest: DeclineInvitationRequest,
    ) {
        val apiKey = getApiKey(null, "post_process_invitation")
        var errors = "EVENT_POST_PROCESS_INVITATION"
        var event = getDataEventFromCache(apiKey, errors)
        if (event != null) {
            eventBus.post(event)
        } else {
            try {
                val call = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .postProcessInvitation(userId, declineInvitationRequest)
                // The call is built first and then executed synchronously on the coroutine's
                // Default-dispatcher thread.
                val response = call.execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        event = GetDataEvent("SUCCESS",
                            null,
                            response.body(),
                            "EVENT_POST_PROCESS_INVITATION")
                    } else {
                        event = GetDataEvent("ERROR",
                            AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                            null,
                            "EVENT_POST_PROCESS_INVITATION")
                        // Both the decline and accept paths report HTTP errors to
                        // handleErrorEvents under the same name, post_process_invitation.
                        handleErrorEvents(2, event, "post_process_invitation")
                    }
                }
            } catch (ex: Exception) {
                event = GetDataEvent("ERROR",
                    AppError.fromException(ex),
                    null,
                    "EVENT_POST_PROCESS_INVITATION")
            }
            eventBus.post(event)
        }
    }

    /**
     * acceptInvitation passes its userId argument in as invitationId. It is forwarded to
     * postAcceptInvitation unchanged.
     */
    private fun requestAcceptInvitation(
        invitationId: String,
        request: AcceptInvitationRequest,
    ) {
        val apiKey = getApiKey(null, "post_process_invitation")
        var errors = "EVENT_POST_PROCESS_INVITATION_ACCEPT"
        // The cache is looked up with the same api key as decline but a different event name, so
        // entries for the two are kept apart by that second argument.
        var event = getDataEventFromCache(apiKey, errors)
        if (event != null) {
            eventBus.post(event)
        } else {
            try {
                val response = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .postAcceptInvitation(invitationId, request).execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        event = GetDataEvent("SUCCESS",
                            null,
                            response.body(),
                            "EVENT_POST_PROCESS_INVITATION_ACCEPT")
                    } else {
                        event = GetDataEvent("ERROR",
                            AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                            null,
                            "EVENT_POST_PROCESS_INVITATION_ACCEPT")
                        handleErrorEvents(2, event, "post_process_invitation")
                    }
                }
            } catch (ex: Exception) {
                event = GetDataEvent("ERROR",
                    AppError.fromException(ex),
                    null,
                    "EVENT_POST_PROCESS_INVITATION_ACCEPT")
            }
            eventBus.post(event)
        }
    }

    /**
     * Launched from requestOtp. Its cache key is post_otp_init and its event name is
     * EVENT_POST_OTP_INIT on every path.
     */
    private fun requestOtpInit(userId: String, request: OtpInit) {
        val apiKey = getApiKey(null, "post_otp_init")
        var errors = "EVENT_POST_OTP_INIT"
        var event = getDataEventFromCache(apiKey, errors)
        if (event != null) {
            eventBus.post(event)
        } else {
            try {
                val response = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .postOtpInit(userId, request).execute()
                if (response != null) {
                    if (response.isSuccessful) {
                        event = GetDataEvent("SUCCESS",
                            null,
                            response.body(),
                            "EVENT_POST_OTP_INIT")
                    } else {
                        event = GetDataEvent("ERROR",
                            AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                            null,
                            "EVENT_POST_OTP_INIT")
                        // HTTP failures are reported to handleErrorEvents under post_otp_init
                        // before the event is posted.
                        handleErrorEvents(2, event, "post_otp_init")
                    }
                }
            } catch (ex: Exception) {
                event = GetDataEvent("ERROR",
                    AppError.fromException(ex),
                    null,
                    "EVENT_POST_OTP_INIT")
            }
            eventBus.post(event)
        }
    }

    /**
     * Unlike the other hand-built paths, a cache hit here ends the method with an early return
     * rather than an else branch.
     */
    private fun requestOwnership(vin: String, type: String) {
        val apiKey = getApiKey(null, "get_ownership")
        // The cache lookup always uses EVENT_GET_OWNERSHIP, even for the id types that later
        // switch errors to the secondary-user name.
        var errors = "EVENT_GET_OWNERSHIP"
        var event = getDataEventFromCache(apiKey, errors)
        if (event != null) {
            eventBus.post(event)
            return
        }
        try {
            // Declared without a value and assigned exactly once in whichever branch runs, so it
            // can stay a val.
            val response: Response<OwnershipStatus?>
            // For example, if type equals NCIApplication.vinIdType, getOwnership(vin) is called
            // and events are named EVENT_GET_OWNERSHIP. Any other value calls
            // getOwnershipInInvitation(vin) instead.
            if (type == NCIApplication.vinIdType) {
                response = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .getOwnership(vin).execute()
            } else {
                // Any other id type is looked up within the pending invitation, and its responses
                // and exceptions alike are reported under the secondary-user event.
                errors = "EVENT_GET_OWNERSHIP_FOR_SECONDARY_USER"
                response = (application.appSettings as ServerProvider)
                    .multiUserServer
                    .getOwnershipInInvitation(vin).execute()
            }
            if (response != null) {
                if (response.isSuccessful) {
                    // The same SUCCESS/ERROR shape as the other requests, but named with errors,
                    // so the name follows whichever branch ran.
                    event = GetDataEvent("SUCCESS", null, response.body(), errors)
                } else {
                    event = GetDataEvent("ERROR",
                        AppError.parseKMRError(response.errorBody()?.string(), response.code()),
                        null,
                        errors)
                    // Both ownership endpoints report HTTP errors to handleErrorEvents under the
                    // single name get_ownership.
                    handleErrorEvents(2, event, "get_ownership")
                }
            }
        } catch (ex: Exception) {
            event = GetDataEvent("ERROR", AppError.fromException(ex), null, errors)
        }
        // Posted whether the request succeeded, failed, or threw, and never reached on a cache hit
        // because of the earlier return.
        eventBus.post(event)
    }
}
