package app.location4

import org.valmedex.service.core.service.common.Shutdownable

/**
 * Requests of the vehicle location service; each result comes back as a GetDataEvent on the event
 * bus.
 */
interface VehicleLocationApi : Shutdownable {
    fun requestLocation(vin: String, apiKeyType: String, eventType: String)

    fun queueRefreshLocation(vin: String)
}
