/*
 * Route callbacks: edit, delete and share take a route id; navigate and send take a position.
 */
package app.routeplanner.ui;

public interface RoutePlanListener {
    void onRouteDelete(String str);

    void onRouteEdit(String str);

    void onRouteNavigate(int i);

    void onRouteSendToCar(int i);

    void onRouteShare(String str);
}
