/*
 * Health-data requests by VIN that return nothing, so in HealthService results reach callers as
 * bus events; implementers must also clear caches and shut down.
 */
package org.valmedex.service.nci.health.service

import org.valmedex.service.core.service.common.Shutdownable

interface IHealthService : Shutdownable {
    fun getAllHealthStatusAsync(vin: String)
    fun getHealthStatusV2Async(vin: String)
    fun getVehicleHealthStatusAsync(vin: String)
    fun getXFKHealthStatusAsync(vin: String)
    fun clearCache()
    override fun shutdown()
}
