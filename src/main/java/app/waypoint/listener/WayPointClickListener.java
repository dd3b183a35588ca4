package app.waypoint.listener;

import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

/**
 * Told by the waypoint list which waypoint the user acted on in its menu.
 */
public interface WayPointClickListener {
    void onWayPointUpdated(WayPoint wayPoint);
}
