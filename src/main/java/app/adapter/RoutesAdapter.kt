/*
 * Feeds a RecyclerView of route plans from an untyped list, casting each element to Route when its
 * row is bound. The RouteListener given at construction is passed to every holder created, so all
 * rows report to that one listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import app.routeplanner.RouteListener
import app.locationlist.RoutePlanViewHolder2
import org.valmedex.service.nci.srpinhouse.model.Route

class RoutesAdapter(
    private var routes: List<*>,
    private val onItemListener: RouteListener
) :
    RecyclerView.Adapter<RoutePlanViewHolder2>() {

    override fun onBindViewHolder(holder: RoutePlanViewHolder2, position: Int) {
        bindRoute(holder, position)
    }

    private fun bindRoute(holder: RoutePlanViewHolder2, position: Int) {
        // A non-Route element throws ClassCastException here, at bind time rather than at
        // construction.
        holder.bind(routes[position] as Route)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutePlanViewHolder2 {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.ROUTE_PLAN_ITEM,
            parent,
            false
        )
        return RoutePlanViewHolder2(view, onItemListener)
    }

    override fun getItemCount(): Int {
        // The count comes from the list given at construction; nothing in this class replaces that
        // list.
        return routes.size
    }
}
