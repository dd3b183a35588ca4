package waypoints;

import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

/**
 * Drops a user-added waypoint from the route.
 */
public interface WayPointRemoveListener {
    void removeWayPoint(WayPoint wayPoint);
}
