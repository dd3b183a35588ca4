package destinationview;

import app.waypoint.listener.WayPointClickListener;

/**
 * The send-destination screen as its waypoint list sees it.
 */
public interface SendDestinationView extends WayPointClickListener {
}
