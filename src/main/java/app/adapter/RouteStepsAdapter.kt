/*
 * Feeds a RecyclerView of route steps. Each row inflates the step item layout, and its holder
 * receives the element at its position cast to RouteStep. The list is held untyped, so a wrong
 * element type fails only when that row is bound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.RouteStepViewHolder
import resources.R
import org.valmedex.service.nci.srpinhouse.model.RouteStep

class RouteStepsAdapter(
    private var steps: List<*>
) :
    RecyclerView.Adapter<RouteStepViewHolder>() {

    override fun onBindViewHolder(holder: RouteStepViewHolder, position: Int) {
        bindStep(holder, position)
    }

    private fun bindStep(holder: RouteStepViewHolder, position: Int) {
        // A non-RouteStep element throws ClassCastException here.
        holder.bind(steps[position] as RouteStep)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteStepViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params and leaves attaching to RecyclerView.
        val view: View = inflater.inflate(
            R.layout.ROUTE_STEP_ITEM,
            parent,
            false
        )
        return RouteStepViewHolder(view)
    }

    override fun getItemCount(): Int {
        return steps.size
    }
}
