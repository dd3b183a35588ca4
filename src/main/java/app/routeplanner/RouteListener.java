/*
 * Callbacks for a route name change and for a Route being selected.
 */
package app.routeplanner;

import org.valmedex.service.nci.srpinhouse.model.Route;

public interface RouteListener {
    void onRouteNameChanged(String name);

    void onRouteSelected(Route route);
}
