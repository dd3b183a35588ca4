package app.addvehicle

import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates

/**
 * Sends the user's answers to updated legal contents.
 */
interface LegalContentApi {
    fun updateLegalContents(legalContentUpdates: LegalContentUpdates)
}
