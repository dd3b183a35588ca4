package app.location4

/**
 * Requests of the vehicle location service; each result comes back as a GetDataEvent on the event
 * bus.
 */
interface VehicleLocationApi {
    fun requestLocation(vin: String, apiKeyType: String, eventType: String)

    fun queueRefreshLocation(vin: String)
}
