/*
 * Screen contract for a route map: the caller clears, resets and draws routes, manages waypoints,
 * shows route options or an empty state, toggles navigation and sets an indeterminate loading
 * state.
 */
package app.route;

import direction.FeatureFlags;

import java.util.List;

import app.route2.RouteDirection;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

public interface RouteMapView extends ScreenContract {

    void clearRoute();

    void showWaypoints(List<WayPoint> waypoints);

    void setNavigationEnabled(boolean isEnabled);

    void addWaypoint(WayPoint waypoint);

    void resetMap();

    /**
     * Takes a FeatureFlags value, the same type drawRoute receives as its travel mode.
     */
    void setRouteListener(FeatureFlags routeListener);

    /**
     * The last parameter is the travel mode.
     */
    void drawRoute(String tag, List<RouteDirection> routeDataList, GetMapPathOptions getMapPathOptions, FeatureFlags travelMode);

    /**
     * The route's total distance in metres is passed first, then its total duration.
     */
    void zoomToBounds(int totalDistance, int totalDuration);

    void showRouteOptions(boolean isFullView, List routeDataList);

    void showEmptyState();

    boolean hasWaypoints();

    void setIndeterminateState(boolean isLoading);
}
