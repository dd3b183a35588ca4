package app.route3

import android.content.Context
import org.valmedex.service.nci.smartrouteplanner.model.DayWeather
import org.valmedex.service.nci.smartrouteplanner.model.HourlyWeather
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan

/**
 * What the route detail screen asks of its model: send, delete, the weather along the route.
 */
interface RouteActions {
    fun navigateRoute(uuid: String, routeId: String)

    fun fetchDayWeather(lat: String, long: String)

    fun removeRoute(vin: String, routeId: String)

    fun fetchHourlyWeather(lat: String, long: String)

    fun showHourlyRoutes(context: Context, hourlyWeather: HourlyWeather, routePlan: RoutePlan, arrivalTitle: String)

    fun showDayRoutes(context: Context, dayWeather: DayWeather, routePlan: RoutePlan, arrivalTitle: String)
}
