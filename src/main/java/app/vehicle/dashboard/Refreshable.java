package app.vehicle.dashboard;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface Refreshable {
    void refresh();
}
