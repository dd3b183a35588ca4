/*
 * Matches destinations marked endAutoInsertion true that are explicitly not pinned (isPinned
 * false).
 */
package app.charger

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

object PinnedAutoInsertFilter {
    fun matches(destination: ScheduledRouteDestination): Boolean =
        destination.endAutoInsertion == true && destination.isPinned == false
}
