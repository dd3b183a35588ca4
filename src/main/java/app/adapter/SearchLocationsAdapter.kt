/*
 * Feeds a RecyclerView of place search results and binds each row with the element at its position
 * cast to Result. Every holder also receives the ResultListener and the whole list at creation, in
 * addition to the single item it gets on bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.PlaceViewHolder
import resources.R
import app.routeplanner.ResultListener
import org.valmedex.service.nci.smartrouteplanner.model.Result

class SearchLocationsAdapter(
    private val onItemListener: ResultListener,
    private var locations: List<*>
) :
    RecyclerView.Adapter<PlaceViewHolder>() {

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        bindResult(holder, position)
    }

    private fun bindResult(holder: PlaceViewHolder, position: Int) {
            // A non-Result element throws ClassCastException here.
            holder.bind(locations[position] as Result)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(
            R.layout.PLACE_ITEM,
            parent,
            false
        )
        // The cast to List<Result> is unchecked, so elements are not verified here; a wrong type
        // fails only where the holder reads an element as Result.
        return PlaceViewHolder(view, onItemListener, locations as List<Result>)
    }

    override fun getItemCount(): Int {
        return locations.size
    }
}
