/*
 * Two entry points for a vehicle data reset: start one, or resume one already pending.
 */
package app.datareset.presenter;

public interface DataResetActions {
    void requestDataReset(String vehicleId);
    void resumePendingReset(String vehicleId);
}
