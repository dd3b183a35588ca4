/*
 * Accepts a destination only when endAutoInsertion equals true, so destinations whose flag is
 * false or null are filtered out.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

internal object AutoInsertionPredicate : (ScheduledRouteDestination) -> Boolean {
    override fun invoke(destination: ScheduledRouteDestination): Boolean {
        return destination.endAutoInsertion == true
    }
}
