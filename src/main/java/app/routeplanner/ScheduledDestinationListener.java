/*
 * Callbacks for scheduled route destinations that are added or removed by position, changed by
 * value, or all cleared.
 */
package app.routeplanner;

import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination;

public interface ScheduledDestinationListener {
    void onDestinationAdded(int position);

    void onDestinationChanged(ScheduledRouteDestination scheduledRouteDestination);

    void onDestinationRemoved(int position);

    void onDestinationsCleared();
}
