package pager

import listview.ItemListView
import org.valmedex.service.core.view.ScreenContract

/**
 * The contract of the climate settings screen with its one-time and repeat pages, as its view
 * model and page adapter call it.
 */
interface HvacSettingsContract : ScreenContract {
    /** The temperature a new schedule starts with. */
    fun getCurrentTemperatureValue(): Double?

    /** A page was created at this position; the screen hands it its view model. */
    fun onItemViewCreated(position: Int, viewGroup: ItemListView?)

    fun showItems(hvacSchedulesList: MutableList<*>, isDisable: Boolean)

    fun setLoading(indeterminate: Boolean)
}
