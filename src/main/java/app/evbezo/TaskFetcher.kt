/*
 * Sends the device list through DeviceListRequest and returns the response's zzd() list, or an
 * empty list when there is no response.
 */
package app.evbezo

import com.google.android.gms.internal.connectionservice.zzeu

class TaskFetcher {
    suspend fun fetch(connectionManager: zzeu, deviceList: List<*>): List<*> {
        val response = DeviceListRequest(connectionManager).request(deviceList)
        return if (response != null) response.zzd() else emptyList<Any>()
    }
}
