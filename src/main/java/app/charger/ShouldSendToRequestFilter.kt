/*
 * Matches destinations whose shouldSendToRequest is explicitly false; true does not match.
 */
package app.charger

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

object ShouldSendToRequestFilter {
    fun matches(destination: ScheduledRouteDestination): Boolean = destination.shouldSendToRequest == false
}
