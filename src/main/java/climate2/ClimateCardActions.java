package climate2;

/**
 * Actions the climate card calls: countdown checks, sending status to the vehicle, cancelling the
 * countdown.
 */
public interface ClimateCardActions {


    /**
     * This method check the remaining time of timer in climate card view.
     */
    void checkRemainingTime();

    /**
     * This method sends the climate status, without unavailable heaters, to the vehicle.
     */
    void sendStatusToVehicle(String vin);


    /**
     * This method cancels the current timer of climate command tile
     *   and finishes it.
     */
    void cancelCountdown();

}
