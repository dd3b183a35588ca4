package app.addvehicle

import org.valmedex.service.core.service.common.Shutdownable
import org.valmedex.service.nci.addvehicle.model.LegalContentUpdates

/**
 * Sends the user's answers to updated legal contents.
 */
interface LegalContentApi : Shutdownable {
    fun updateLegalContents(legalContentUpdates: LegalContentUpdates)
}
