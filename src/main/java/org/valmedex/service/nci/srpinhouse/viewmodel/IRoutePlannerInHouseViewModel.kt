package org.valmedex.service.nci.srpinhouse.viewmodel

import androidx.lifecycle.LiveData
import app.charger.RouteSearchView
import com.google.android.gms.maps.model.LatLng
import org.valmedex.service.nci.srpinhouse.model.MyPlaceAttributes

/**
 * The in-house route planner's view model as its screens see it: the charging-route search, plus
 * favourites, categories, the vehicle location for a route and its sharing.
 */
interface IRoutePlannerInHouseViewModel : RouteSearchView {
    val favorites: LiveData<Boolean>

    val loading: LiveData<Boolean>

    val vehicleLocationLoaded: LiveData<Boolean>

    val locationShareLinks: LiveData<Any?>

    val shareState: Pair<*, *>

    val categoryResults: LiveData<MyPlaceAttributes>

    fun getVehicleLocationForRoute(action: String?)

    fun shareVehicleLocation(isShared: Boolean)

    fun getLoadingStatus(): Boolean

    fun fetchSearchCategory(category: String)

    fun saveFavorite(name: String?, address: String?, latLng: LatLng)
}
