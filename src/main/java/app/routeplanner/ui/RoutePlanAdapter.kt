/*
 * Lists route plans in ascending order of departure date, one row each. The list is sorted once in
 * init, before any row exists, so the positions passed to each holder's bind refer to the sorted
 * order. routeListType and the listener are passed unchanged to every holder.
 */
package app.routeplanner.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import org.valmedex.service.nci.smartrouteplanner.model.RoutePlan
import java.util.Collections

class RoutePlanAdapter(
    private val routeListType: String,
    routeList: List<RoutePlan>,
    private var onItemListener: RoutePlanListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var routePlans: List<RoutePlan> = routeList

    override fun getItemCount(): Int {
        return routePlans.size
    }

    private fun bindRoutePlan(holder: RoutePlanViewHolder, position: Int) {
        holder.bind(routePlans[position], position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        bindRoutePlan(holder as RoutePlanViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RoutePlanViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return RoutePlanViewHolder(routeListType, inflater.inflate(R.layout.ROUTE_PLAN_ITEM, parent, false), onItemListener)
    }

    init {
        // Sorts in place: routePlans is the same list object the caller passed in, so the caller's
        // list is reordered too. The sort is stable, so plans with equal dates keep their input
        // order.
        Collections.sort(routePlans, departureDate)
    }

    private object departureDate : Comparator<RoutePlan> {
        override fun compare(
            itemOne: RoutePlan,
            itemTwo: RoutePlan,
        ): Int {
            return itemOne.getDepartureDate().compareTo(itemTwo.getDepartureDate())
        }
    }
}
