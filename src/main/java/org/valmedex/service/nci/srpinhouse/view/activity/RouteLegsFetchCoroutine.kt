/*
 * Resolves a display name for each route leg, then fills the waypoints list. Each leg is matched
 * by index with a name and a destination address, and its resolved name is stored at the same
 * index in destinationNames. The view model is then asked whether weather is available at the last
 * destination for the arrival time. The adapter is attached to the recycler view before the
 * results are shown.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.adapter.WaypointsAdapter
import app.charger.ui.LocationItem
import app.charger.ui.LocationResolver
import app.util.DateTimeUtils
import org.valmedex.service.nci.srpinhouse.model.RouteLeg

internal suspend fun RouteSearchActivity.fetchRouteLegs(
    legs: List<RouteLeg>,
    names: List<String>,
    activity: RouteSearchActivity,
    destinationNames: MutableList<String?>,
    arrivalTime: String?,
    departureTime: String?
) {
    // names, destinationsList and destinationNames are read or written at each leg's index, so
    // each must hold at least as many entries as legs.
    for (index in legs.indices) {
        val name = names[index]
        val legLat: Double
        val legLng: Double
        val item = destinationsList[index]
        val address = item.address
        if (legs[index].evsAndLocationModel != null) {
            // Each coordinate falls back separately: a model with a latitude but a null longitude
            // yields its own latitude with the end location's lng.
            legLat = legs[index].evsAndLocationModel?.latitude ?: legs[index].endLocation.lat
            legLng = legs[index].evsAndLocationModel?.longitude ?: legs[index].endLocation.lng
        } else {
            legLat = legs[index].endLocation.lat
            legLng = legs[index].endLocation.lng
        }
        val locationData = LocationItem(name, address, legLat, legLng)
        val finalAddress = LocationResolver.resolve(locationData)
        destinationNames[index] = finalAddress?.name
    }
    val legsDestinations = buildLastLegDestinations(legs)
    val destinationName = destinationNames
    val weatherRefresher = getWeatherRefresher()
    // last() throws NoSuchElementException if destinationsList is empty.
    val lastRouteData = destinationsList.last()
    val legsWeather = getViewModelOf().isWeatherAvailable(
        DateTimeUtils.formatAnyToCtime(arrivalTime),
        lastRouteData.latitude,
        lastRouteData.longitude
    )
    val weatherList = weatherIcons
    val adapter = WaypointsAdapter(
        activity,
        activity,
        legsDestinations,
        destinationName,
        weatherRefresher,
        legsWeather,
        weatherList,
        arrivalTime.orEmpty(),
        departureTime.orEmpty()
    )
    activityRouteSearchBinding.navBarBinding.waypointsRecyclerView.adapter = adapter
    showRouteResultsFor()
}
