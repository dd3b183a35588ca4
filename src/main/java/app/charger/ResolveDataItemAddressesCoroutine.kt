package app.charger

import app.charger.ui.LocationItem
import app.charger.ui.LocationResolver
import app.logging.NciLog
import org.valmedex.service.nci.srpinhouse.model.DataItem
import org.valmedex.service.nci.srpinhouse.view.activity.PlacesView

internal class ResolveDataItemAddressesCoroutine(private val list: List<DataItem>, private val viewModel: RoutePlannerInHouseViewModel) {
    // Resolves name and address of each item, then hands the list to the view
    suspend operator fun invoke() {
        // Items are changed in place, so holders of this list see the resolved values. An empty
        // list still reaches showFavorites.
        list.forEachIndexed { index, dataItem ->
            val location = LocationItem(
                dataItem.name,
                dataItem.address,
                dataItem.coordinates.latitude,
                dataItem.coordinates.longitude,
            )
            // When resolve returns null, the item keeps its old name and address.
            val modifiedLocation = LocationResolver.resolve(location)
            if (modifiedLocation != null) {
                list[index].name = modifiedLocation.name
                list[index].address = modifiedLocation.address
            }
        }
        NciLog.warn("RoutePlannerInHouseViewModel", "modifiedList = $list")
        (viewModel.mView as PlacesView).showFavorites(list)
    }
}
