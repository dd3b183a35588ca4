package vehicleservice

/**
 * What the vehicle service card asks of its view model.
 */
interface VehicleServiceEntryContract {
    /** Fetches the due date and the cockpit again. */
    fun startRefresh()
}
