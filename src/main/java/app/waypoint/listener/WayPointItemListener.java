package app.waypoint.listener;

/**
 * Told by a waypoint row the adapter position whose menu the user clicked.
 */
public interface WayPointItemListener {
    void onWayPointClicked(int position);
}
