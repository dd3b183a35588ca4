/*
 * Feeds a RecyclerView of scheduled route destinations and lets callers redraw single rows in
 * place. Holders are created with the listener, the full destination list, the expanded flag and
 * expandedPosition, and are bound with one destination and its position. The three position-based
 * methods find the holder laid out at an adapter position in the given RecyclerView and ask it to
 * update its icons. setExpanded switches the view type of every row and rebuilds them all.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.SrpWaypointViewHolder
import resources.R
import app.routeplanner.ScheduledDestinationListener
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination
import app.logging.NciLog

/**
 * expandedPosition is passed to new holders as given; nothing in this class changes it after
 * construction.
 */
class ScheduledRouteAdapter(
    private val onItemListener: ScheduledDestinationListener,
    private var destinations: List<ScheduledRouteDestination>,
    private var expanded: Boolean,
    private var recyclerView: RecyclerView,
    private var expandedPosition: Int
) : RecyclerView.Adapter<SrpWaypointViewHolder>() {

    override fun onBindViewHolder(holder: SrpWaypointViewHolder, position: Int) {
        bindDestination(holder, position)
    }

    private fun bindDestination(holder: SrpWaypointViewHolder, position: Int) {
            // The row's position goes to the holder together with its destination.
            holder.bind(destinations[position] as ScheduledRouteDestination, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SrpWaypointViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.WAYPOINT_ITEM, parent, false)
        // The unchecked cast does not verify elements; destinations is already typed, so it has no
        // effect at runtime.
        return SrpWaypointViewHolder(
            view,
            onItemListener,
            destinations as List<ScheduledRouteDestination>,
            expanded,
            expandedPosition
        )
    }

    private var waypointAdapter: ScheduledRouteAdapter? = null

    fun setWaypointAdapter(adapter: ScheduledRouteAdapter) {
        waypointAdapter = adapter
    }

    override fun getItemCount(): Int {
        return destinations.size
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share one type at a time: 1 when expanded, 0 otherwise. RecyclerView pools
        // holders by type, so a holder built under the old flag is not rebound under the new one.
        return if (expanded) 1 else 0
    }

    /**
     * expanded is read only when a holder is created. Rows take a view type from expanded, so the
     * full refresh gives every row a holder created with the current flag.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        notifyDataSetChanged()
    }

    fun highlightWaypoint(position: Int) {
        NciLog.warn("SrpRouteSearchAdapter", "updateViewWithWaypoint :: position = $position")
        // findViewHolderForAdapterPosition returns null for a position that is not currently laid
        // out; the is check then skips the update, so rows that are off screen are not touched.
        val viewAtPosition = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAtPosition is SrpWaypointViewHolder) {
            viewAtPosition.updateSpotIcons(position)
        }
    }

    fun clearWaypoint(position: Int) {
        val viewAtPosition = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAtPosition is SrpWaypointViewHolder) {
            // Clearing is done by asking the holder to update its auto-insertion state for this
            // position.
            viewAtPosition.updateAutoInsertion(position)
        }
    }

    fun updateWaypoint(position: Int) {
        NciLog.warn("SrpRouteSearchAdapter", "updateViewWithWaypoint :: position = $position")
        val viewAtPosition = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewAtPosition is SrpWaypointViewHolder) {
            viewAtPosition.updateWaypointIcons(position)
        }
    }

    fun getDestinations(): List<ScheduledRouteDestination> {
        // Returns the list held by the adapter itself, not a copy.
        return destinations
    }

    companion object
}
