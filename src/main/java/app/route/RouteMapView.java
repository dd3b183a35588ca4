package app.route;

import direction.FeatureFlags;

import java.util.List;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.senddestination.model.GetMapPathOptions;
import org.valmedex.service.nci.senddestination.model.waypoint.WayPoint;

public interface RouteMapView extends ScreenContract {

    void clearRoute();

    void showWaypoints(List waypoints);

    void setNavigationEnabled(boolean isEnabled);

    void addWaypoint(WayPoint waypoint);

    void resetMap();

    void setRouteListener(FeatureFlags routeListener);

    /**
     * The last parameter is the travel mode.
     */
    void requestMapPath(String tag, List routeDataList, GetMapPathOptions getMapPathOptions, FeatureFlags travelMode);

    /**
     * The lower zoom bound is passed first, then the higher one.
     */
    void zoomToBounds(int lowerZoomBound, int higherZoomBound);

    void showRouteOptions(boolean isFullView, List routeDataList);

    void showEmptyState();

    /**
     * Lets callers check for waypoints before they clear or request a path.
     */
    boolean hasWaypoints();

    void setIndeterminateState(boolean isLoading);
}
