/*
 * Accepts a destination only when endAutoInsertion is true and isPinned is false; a null in either
 * flag rejects it.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

internal object UnpinnedAutoInsertionFilter : (ScheduledRouteDestination) -> Boolean {
    override fun invoke(it: ScheduledRouteDestination): Boolean {
        return it.endAutoInsertion == true && it.isPinned == false
    }
}
