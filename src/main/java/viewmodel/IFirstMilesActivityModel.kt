package viewmodel

import androidx.lifecycle.LiveData
import org.valmedex.service.nci.firstmiles.model.VehicleShareState

/**
 * What the first miles screen asks of its model: whether the vehicle location can be shared, the
 * share state, and the share link once the location is refreshed.
 */
interface IFirstMilesActivityModel {
    /** True once a vehicle location has loaded, false when loading it failed. */
    val loadingState: LiveData<Boolean>?

    /** The map link of the vehicle location to share. */
    val errorState: LiveData<String>

    fun isEnabled(): Boolean

    fun getNavigator(): Pair<VehicleShareState, Int?>

    fun setRefreshing(refreshing: Boolean)
}
