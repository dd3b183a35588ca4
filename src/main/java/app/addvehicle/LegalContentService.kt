/*
 * Sends a user's legal-content updates from a GlobalScope coroutine that updateLegalContents
 * launches. patchLegalContents posts a cached EVENT_POST_LEGAL_CONTENT event if one exists.
 * Otherwise it builds the update call and passes it to BaseService.handleCall.
 */
package app.addvehicle

import org.valmedex.service.nci.garritix.com.manager.INCIServerManager
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates
import retrofit2.Call
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LegalContentService : BaseService(), LegalContentApi {
    override fun updateLegalContents(legalContentUpdates: LegalContentUpdates) {
        GlobalScope.launch {
            patchLegalContents(legalContentUpdates)
        }
    }

    private fun patchLegalContents(updates: LegalContentUpdates) {
        val apiKey = getApiKey(null, "patch_legal_contents")
        val cache = getDataEventFromCache(apiKey, "EVENT_POST_LEGAL_CONTENT")
        if (cache != null) {
            // send the event
            eventBus.post(cache)
        } else {
            // make a real call
            val server = (application.serverManager as INCIServerManager).getUpdateUserLegalContentServer()
            // Sending the data to the server
            val call: Call<Void> = server.postUpdateUserLegalContent(updates.userId, updates.createRequestBody())!!
            super.handleCall(call, apiKey, "patch_legal_contents", "EVENT_POST_LEGAL_CONTENT")
        }
    }
}
