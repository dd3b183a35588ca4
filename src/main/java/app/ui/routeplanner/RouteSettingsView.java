/*
 * Screen contract for route settings: shows a route, its name, a message or a no-routes state,
 * hides a dialog, and toggles the loading and indeterminate states.
 */
package app.ui.routeplanner;

import org.valmedex.service.core.view.ScreenContract;
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan;

public interface RouteSettingsView  extends ScreenContract {
    void showNoRoutes();
    void showRouteName(String name);
    void setLoading(boolean loading);
    void hideDialog();
    void showMessage(String messageId);
    void showRoute(RoutePlan routePlan);
    void setIndeterminateState(boolean loading);
}
