package vehicle.location

import com.google.android.gms.maps.model.LatLng

/**
 * Location lookups whose results arrive as GetDataEvent on the event bus.
 */
interface LocationRequests {
    /** The address at a point, reported under eventType. */
    fun fetchGeocode(latitude: Double, longitude: Double, eventType: String)

    /** The travel distance between two points for a travel mode. */
    fun fetchDistance(source: LatLng, destination: LatLng, mode: String)
}
