/*
 * Binds one stop row of a route search list. First, middle and last rows get different connector
 * lines and status icons, and auto-inserted charging stops get a pin button. bind applies its
 * updaters in a fixed order, and each can overwrite the status icon, so the last one that applies
 * wins: updateWaypointIcons, then bindNameRow when editable, then updateAutoInsertion, then
 * updateSpotIcons for EV vehicles. Row, pin, description and drag taps go to
 * ScheduledDestinationListener with the position or the item.
 */
package app.locationlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.logging.NciLog
import resources.R
import app.routeplanner.ScheduledDestinationListener
import com.google.android.material.textview.MaterialTextView
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.srpinhouse.model.ScheduledRouteDestination

/**
 * View holder for one waypoint row of the route search list.
 */
class SrpWaypointViewHolder(
    itemView: View,
    private val listener: ScheduledDestinationListener,
    private var items: List<ScheduledRouteDestination>,
    private var readOnly: Boolean,
    private var waypointCount: Int,
) : RecyclerView.ViewHolder(itemView) {

    companion object {}

    private val nameView: MaterialTextView = itemView.findViewById(R.id.waypoint_name)
    private val descriptionView: MaterialTextView = itemView.findViewById(R.id.waypoint_description)
    private val topIcon: AppCompatImageView = itemView.findViewById(R.id.waypoint_top_line)
    private val bottomIcon: AppCompatImageView = itemView.findViewById(R.id.waypoint_bottom_line)
    private val statusIcon: AppCompatImageView = itemView.findViewById(R.id.waypoint_status_icon)
    private val dragIcon: AppCompatImageView = itemView.findViewById(R.id.waypoint_drag_icon)
    private val pinIcon: AppCompatImageView = itemView.findViewById(R.id.waypoint_pin_icon)
    /**
     * More than two stops means at least one stop between start and end. For example,
     * waypointCount 3 shows the drag icon and 2 does not.
     */
    private val threshold = 2

    /**
     * Uses the position argument for the line icons and listener calls, but bindingAdapterPosition
     * for the name row and auto-insertion checks, so both must index items the same way.
     */
    fun bind(item: ScheduledRouteDestination, position: Int) {
        this.nameView.text = item.name
        updateWaypointIcons(position)
        NciLog.warn("SrpRouteSearchViewHolder", "waypointsCount = $waypointCount")
        val hasExtraWaypoints = waypointCount > threshold
        // Editable rows let a description tap clear destinations; read-only rows only set the drag
        // icon's visibility.
        if (!readOnly) {
            bindNameRow(item.name.toString(), bindingAdapterPosition, hasExtraWaypoints)
            descriptionView.setOnClickListener {
                listener.onDestinationsCleared()
            }
        } else {
            dragIcon.visibility = if (hasExtraWaypoints) View.VISIBLE else View.INVISIBLE
        }
        if (item.endAutoInsertion == true) {
            updateAutoInsertion(bindingAdapterPosition)
            // A pin tap shows the icons for the opposite of the current isPinned, so true shows
            // pin_off, before the listener is told. The icons stay as they are when isPinned is
            // null.
            pinIcon.let { icon ->
                icon.setOnClickListener {
                    item.isPinned?.let {
                        updatePinIcons(it)
                    }
                    listener.onDestinationAdded(position)
                }

            }
        } else {
            // Ordinary stops have no pin and are removed by tapping the whole row.
            pinIcon.visibility = View.GONE
            itemView.setOnClickListener {
                listener.onDestinationRemoved(position)
            }
        }
        // currentVehicle?.isEvVehicle == true is false for a null vehicle, so spot icons need a
        // known EV.
        if (item.spotId != null && NCIApplication.getInstance().currentVehicle?.isEvVehicle == true) {
            updateSpotIcons(position)
        }
        dragIcon.let { drag ->
            drag.setOnClickListener {
                listener.onDestinationChanged(item)
            }
        }
    }

    fun updateSpotIcons(position: Int) {
            // First and last rows never become charging stops here, even when they have a spotId.
            if (items[position].spotId != null && position != 0 && position != items.size - 1) {
                topIcon.visibility = View.VISIBLE
                bottomIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(R.drawable.ic_charging_stop)
            }
    }
    /**
     * added set to true shows the unpinned look, and false shows the pinned look.
     */
    private fun updatePinIcons(added: Boolean) {
        if (added) {
            statusIcon.setImageResource(R.drawable.ic_charging_stop_unpinned)
            pinIcon.setImageResource(R.drawable.ic_pin_off)
        } else {
            statusIcon.setImageResource(R.drawable.ic_charging_stop)
            pinIcon.setImageResource(R.drawable.ic_pin_on)
        }
    }
    /**
     * Middle rows hide the name with INVISIBLE, which keeps its space, and show the description
     * text in its place.
     */
    private fun bindNameRow(description: String, position: Int, showWaypoints: Boolean) {
        if (position == 0) {
            nameView.visibility = View.VISIBLE
            descriptionView.visibility = View.GONE
            dragIcon.visibility = if (showWaypoints) View.VISIBLE else View.INVISIBLE
        } else if (position == items.size - 1) {
            nameView.visibility = View.VISIBLE
            descriptionView.visibility = View.GONE
            dragIcon.visibility = if (showWaypoints) View.VISIBLE else View.INVISIBLE
        } else {
            nameView.visibility = View.INVISIBLE
            dragIcon.visibility = View.GONE
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description
            statusIcon.setImageResource(R.drawable.ic_route_intermediate_stop)
        }
    }

    fun updateAutoInsertion(position: Int) {
        // Auto-inserted stops become non-clickable and lose the name background and drawables. The
        // drag icon turns INVISIBLE even where bindNameRow or read-only mode showed it.
        if (items[position].endAutoInsertion == true) {
            if (items[position].isPinned == true) {
                statusIcon.setImageResource(R.drawable.ic_charging_stop)
                pinIcon.setImageResource(R.drawable.ic_pin_on)
            } else {
                statusIcon.setImageResource(R.drawable.ic_charging_stop_unpinned)
                pinIcon.setImageResource(R.drawable.ic_pin_off)
            }
            itemView.isClickable = false
            itemView.isFocusable = false
            nameView.background = null
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            pinIcon.visibility = View.VISIBLE
            dragIcon.visibility = View.INVISIBLE
        }
    }

    fun updateWaypointIcons(position: Int) {
        NciLog.warn("SrpRouteSearchViewHolder", "updateViewWithWaypoint :: position = $position")
        // A one-item list takes the first branch, so it is drawn as a start point.
        if (position == 0) {
            topIcon.visibility = View.GONE
            bottomIcon.visibility = View.VISIBLE
            statusIcon.setImageResource(R.drawable.ic_route_start)
        } else if (position == items.size - 1) {
            topIcon.visibility = View.VISIBLE
            bottomIcon.visibility = View.GONE
            statusIcon.setImageResource(R.drawable.ic_route_stop)
        } else {
            topIcon.visibility = View.VISIBLE
            bottomIcon.visibility = View.VISIBLE
            statusIcon.setImageResource(R.drawable.ic_route_stop)
        }
    }
}
