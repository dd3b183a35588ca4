/*
 * Retrofit interface that downloads one maintenance translation as a JSON file named by the given
 * path segment.
 */
package org.valmedex.service.core.com.common.appmaintenance

import org.valmedex.service.nci.garritix.model.MaintenanceTranslation

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface IMaintenanceCDNServer {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @GET("/maintenance-config/{maintenance_translations}.json")
    fun getMaintenanceTranslation(@Path("maintenance_translations") maintenanceTranslation: String): Call<MaintenanceTranslation>

}
