package org.valmedex.service.nci.smartrouteplanner.viewmodel

import org.valmedex.service.nci.smartrouteplanner.model.RoutePlanList

/**
 * What the route planner screen asks of its model: the saved and the sent route plans of a
 * vehicle, their deletion, and the address of the user's location.
 */
interface IRoutePlannerViewModel {
    fun fetchRoutePlans(vin: String)

    fun getSentRoutePlanList(): RoutePlanList?

    fun loadRoutePlansForVehicle()

    fun fetchSentRoutePlans(vin: String)

    fun onLocationChanged(latitude: Double, longitude: Double)

    fun deleteRoutePlan(vin: String, routeId: String)

    fun trackRoutePlannerScreen()

    fun getRoutePlanList(): RoutePlanList?
}
