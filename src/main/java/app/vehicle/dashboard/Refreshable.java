package app.vehicle.dashboard;

/**
 * A model that loads its data again on request.
 */
public interface Refreshable {
    void refresh();
}
