/*
 * Selects scheduled route destinations whose endAutoInsertion flag is explicitly true.
 */
package app.charger

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

object EndAutoInsertionFilter {
    fun matches(destination: ScheduledRouteDestination): Boolean = destination.endAutoInsertion == true
}
