/*
 * Accepts a destination only when its endAutoInsertion flag is true; a null or false flag rejects
 * it.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

internal object AutoInsertionFilter : (ScheduledRouteDestination) -> Boolean {
    override fun invoke(it: ScheduledRouteDestination): Boolean {
        return it.endAutoInsertion == true
    }
}
