/*
 * Turns a remote restriction config into a FreezeState that says whether an account operation may
 * go ahead. execute is the callback entry point. It answers Dismissed at once when the feature is
 * off. Otherwise it runs fetchRestriction on the IO dispatcher and passes the result to the
 * callback on Main. fetchRestriction queries the repository with the device language, brand and
 * region, then puts the response through an ordered chain of checks built from the private
 * helpers.
 */
package account.ops

import app.freeze.FreezeState
import app.restriction.FreezeErrorType
import app.restriction.RestrictionConfigFetcher
import app.response.ResponseStatus
import app.util.BrandRegion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.restrictionconfig.data.RestrictedConfigResponse
import java.util.Locale

class RestrictionChecker(val repository: RestrictionConfigFetcher) : OperationExecutor {

    override fun execute(operation: AccountOperation?, callback: (Any?) -> Any?) {
        // With the feature off, the callback runs synchronously on the caller's thread and no
        // fetch happens.
        if (!NCIApplication.getFeatureEnabled()) {
            callback(FreezeState.Dismissed)
            return
        }

        // A null operation launches nothing, so the callback is never invoked.
        operation?.let {
            CoroutineScope(Dispatchers.IO).launch {
                val restriction = fetchRestriction(it)
                withContext(Dispatchers.Main) {
                    callback(restriction)
                }
            }
        }
    }

    suspend fun fetchRestriction(operation: AccountOperation?): FreezeState =
        coroutineScope {
            val restrictionResponse = repository.fetchRestrictedConfigByVin(
                Locale.getDefault().language,
                NCIApplication.getInstance().getBrand(),
                BrandRegion.getRegionCode()
            )
            // Any non-success status, or a success with no data, means Unfrozen.
            return@coroutineScope if (restrictionResponse.status != ResponseStatus.SUCCESS) {
                FreezeState.Unfrozen
            } else {
                val response = restrictionResponse.data ?: return@coroutineScope FreezeState.Unfrozen

                // The first matching branch wins, so the order matters. For example,
                // restrictedStatus false gives Dismissed, true with no popup gives Unfrozen, and
                // CREATE_ACCOUNT with SOFT_FREEZE_ERROR_CODE gives Dismissed. Only what passes
                // every check becomes AppFreeze, carrying the popup's desc and title.
                when {
                    response.restrictedStatus == null ->
                        FreezeState.Unfrozen

                    !isRestricted(response) ->
                        FreezeState.Dismissed

                    !isActionAllowed(response, operation) ->
                        FreezeState.Unfrozen

                    // For ADD_VEHICLE with a soft freeze, isNewUser true gives Dismissed and false
                    // reaches AppFreeze. Null never gets here because the previous branch already
                    // returned Unfrozen.
                    requiresPopup(operation, response) ->
                        FreezeState.Dismissed

                    else -> FreezeState.AppFreeze(response.popup?.content?.desc, response.popup?.content?.title)
                }
            }
        }

    // A popup must be configured and the error type must not block the requested operation.
    private fun isActionAllowed(
        response: RestrictedConfigResponse,
        operation: AccountOperation?
    ): Boolean =
        response.popup != null &&
                !(operation == AccountOperation.CREATE_ACCOUNT &&
                        response.getFreezeErrorType() == FreezeErrorType.INVALID) &&
                !(operation == AccountOperation.ADD_VEHICLE &&
                        (response.getFreezeErrorType() == FreezeErrorType.INVALID ||
                                response.getFreezeErrorType() == FreezeErrorType.SOFT_FREEZE_ERROR_CODE && response.isNewUser == null))

    /**
     * Only an explicit true counts, and null was already handled by the first branch.
     */
    private fun isRestricted(response: RestrictedConfigResponse): Boolean =
        response.restrictedStatus == true

    private fun requiresPopup(
        operation: AccountOperation?,
        response: RestrictedConfigResponse
    ): Boolean =
        when (operation) {
            AccountOperation.CREATE_ACCOUNT ->
                response.getFreezeErrorType() == FreezeErrorType.SOFT_FREEZE_ERROR_CODE
            // CREATE_ACCOUNT needs only the soft-freeze code, but ADD_VEHICLE also needs isNewUser
            // to be exactly true.
            AccountOperation.ADD_VEHICLE ->
                response.getFreezeErrorType() == FreezeErrorType.SOFT_FREEZE_ERROR_CODE &&
                        response.isNewUser == true
            else -> false
        }
}
