/*
 * Feeds a RecyclerView of saved locations and binds each row with the element at its position cast
 * to DataItem. Every holder also receives the listener and the whole list at creation, on top of
 * the single item it gets on bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.ChargingStationViewHolder
import resources.R
import app.routeplanner.ScheduledRouteListener
import org.valmedex.service.nci.srpinhouse.model.DataItem

class SavedLocationsAdapter(
    private val onItemListener: ScheduledRouteListener,
    private var locations: List<*>
) :
    RecyclerView.Adapter<ChargingStationViewHolder>() {

    override fun onBindViewHolder(holder: ChargingStationViewHolder, position: Int) {
        bindLocation(holder, position)
    }

    private fun bindLocation(holder: ChargingStationViewHolder, position: Int) {
            // A non-DataItem element throws ClassCastException here.
            holder.bind(locations[position] as DataItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargingStationViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.CHARGING_STATION_ITEM, parent, false)
        // The cast to List<DataItem> is unchecked, so its elements are not verified on this line;
        // a wrong type surfaces only where an element is read as DataItem.
        return ChargingStationViewHolder(view, onItemListener, locations as List<DataItem>)
    }

    override fun getItemCount(): Int {
        return locations.size
    }
}
