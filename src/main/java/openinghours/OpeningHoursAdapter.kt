/*
 * Binds a fixed list of text pairs to rows inflated from item_opening_hours, one row per pair in
 * list order. The adapter formats nothing and keeps no other state, so the caller passes the
 * strings ready to show.
 */
package openinghours

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import resources.R

/**
 * Lists a charging station's opening hours, one row per day: the day label and its time range.
 */
class OpeningHoursAdapter(
    context: Context,
    private val hours: List<Pair<String, String>>
) : RecyclerView.Adapter<OpeningHoursAdapter.HoursViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    class HoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById(R.id.openingDayText)
        val rangeText: TextView = itemView.findViewById(R.id.openingHoursRangeText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoursViewHolder =
        HoursViewHolder(inflater.inflate(R.layout.item_opening_hours, parent, false))

    override fun onBindViewHolder(holder: HoursViewHolder, position: Int) {
        // The pair's first string goes to the day label and its second to the range, so a pair
        // such as ("Mon", "9-17") shows both exactly as given.
        val (day, range) = hours[position]
        holder.dayText.text = day
        holder.rangeText.text = range
    }

    override fun getItemCount(): Int = hours.size
}
