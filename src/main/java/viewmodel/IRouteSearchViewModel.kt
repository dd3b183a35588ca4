package viewmodel

import app.charger.DepartureArrivalView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.valmedex.service.nci.srpinhouse.model.RouteSearchRequest
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

/**
 * The route search view model as its screen sees it: the departure and arrival contract plus the
 * vehicle location request, destination lookup, map bounds, weather requests and the route search
 * request.
 */
interface IRouteSearchViewModel : DepartureArrivalView {
    fun requestLocation(key: String)

    fun findDestinationAt(
        list: MutableList<ScheduledRouteDestination>,
        latitude: Double,
        longitude: Double
    ): ScheduledRouteDestination?

    fun buildBounds(points: List<LatLng>): LatLngBounds

    fun fetchDailyWeather(lat: String, long: String)

    fun fetchHourlyWeather(lat: String, long: String)

    fun createRouteSearchRequest(highways: Int, tolls: Int, ferries: Int): RouteSearchRequest?
}
