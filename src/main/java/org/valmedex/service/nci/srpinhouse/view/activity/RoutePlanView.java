/*
 * Declares what a route planning map screen must implement on top of the marker support of
 * MapMarkerView. That covers route summaries, counts and details, directions and step
 * instructions, and origin and destination names. It also covers travel time, weather along the
 * route, loading and error states, zooming to bounds, waypoints and the outcomes of scheduled
 * routes. Every interface method here is abstract, so each implementer supplies all of them.
 */
package org.valmedex.service.nci.srpinhouse.view.activity;

import charging.ui.MapMarkerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.text.ParseException;
import java.util.List;

import org.valmedex.service.nci.smartrouteplanner.model.DayWeather;
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather;
import org.valmedex.service.nci.srpinhouse.model.DataItem;
import org.valmedex.service.nci.srpinhouse.model.DirectionsLegAttributes;
import org.valmedex.service.nci.srpinhouse.model.RouteLeg;
import org.valmedex.service.nci.srpinhouse.model.RoutePlanDetailAttributes;
import org.valmedex.service.nci.srpinhouse.model.RouteSearchDirectionsResponse;
import org.valmedex.service.nci.srpinhouse.model.RouteSearchResponseAttributes;

public interface RoutePlanView extends MapMarkerView {
    void showRouteSummary(String summary, Integer distance, int iconRes);

    void showRouteCount(Integer countRoutes);

    void showRouteDetails(RoutePlanDetailAttributes routePlanResult);

    void showDirections(List<DirectionsLegAttributes> routes, RouteSearchDirectionsResponse directionGeometry);

    void showDirectionsResponse(RouteSearchDirectionsResponse directionGeometryResponse);

    void showRouteResults(RouteSearchResponseAttributes routePlanResult);

    void showOrigin(String fullName);

    void showDestination(String fullName);

    void showStepInstructions(List<RouteLeg> directionSteps, String migrationLabel, String routeLocationGradientAsset);

    void showRouteSegments(List<Double> segments, Integer distance, int routeIconAsset, int routeLocationIcon, List<Double> steps);

    void showTravelTime(String totalDurationString);

    /**
     * Declares the checked ParseException, so code passing weather on must catch or propagate it.
     */
    void showHourlyWeather(HourlyWeather hourlyWeatherResult) throws ParseException;

    void showDayWeather(DayWeather weatherResult);

    void showWeatherError();

    void showRouteLoading();

    void hideRouteLoading();

    void zoomToBounds(LatLngBounds routeInCityBoundingBox);

    void showMode(String modeType, Boolean isUserSelect);

    void showWaypoints(List<DataItem> userWayPointResults);

    void showRouteError(String errorMessage);

    void clearRoute();

    void hideWeather();

    void hideRouteDetails();

    void onRouteCleared();

    @Override
    void addMarker(LatLng position, int resource, String text);

    void showLocationMarker(LatLng location);

    abstract class RoutePlanViewDefaults {
        /**
         * Has an empty body and touches nothing on $this.
         */
        public static void applyDefaults(RoutePlanView $this) {
        }
    }

    void onRouteError();

    void hideDrawings();

    void showRoutePlanUnavailable();

    void onScheduledRouteCompleted();

    void onScheduledRouteConflict();

    void onScheduledRouteFailed();
}
