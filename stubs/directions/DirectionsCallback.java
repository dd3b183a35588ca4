package directions;

import java.util.List;

import app.route2.RouteDirection;

/**
 * Stand-in for the directions library's answer callback (see DirectionsRenderer): the routes of
 * one request, or a failure; called on the main thread.
 */
public interface DirectionsCallback {
    void onDirectionLoaded(List<RouteDirection> directions);

    void onDirectionLoadedFailure();
}
