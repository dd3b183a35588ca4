/*
 * Feeds a RecyclerView of search destinations from an untyped list, casting each element to
 * SearchDestinationItem at bind time. The compact flag is read only when a holder is created.
 * Nothing in this class changes it, so every holder gets the value given at construction.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.SearchDestinationViewHolder
import resources.R
import app.routeplanner.DestinationSearchListener
import org.valmedex.service.nci.srpinhouse.model.SearchDestinationItem

class SearchDestinationsAdapter(
    private val onItemListener: DestinationSearchListener,
    private var destinations: List<*>,
    private var compact: Boolean
) :
    RecyclerView.Adapter<SearchDestinationViewHolder>() {

    override fun onBindViewHolder(holder: SearchDestinationViewHolder, position: Int) {
        bindDestination(holder, position)
    }

    private fun bindDestination(holder: SearchDestinationViewHolder, position: Int) {
        // A non-SearchDestinationItem element throws ClassCastException here.
        holder.bind(destinations[position] as SearchDestinationItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchDestinationViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.SEARCH_DESTINATION_ITEM,
            parent,
            false
        )
        // compact is fixed per holder at creation; a recycled holder keeps the flag it was built
        // with.
        return SearchDestinationViewHolder(view, onItemListener, compact)
    }

    override fun getItemCount(): Int {
        return destinations.size
    }
}
