/*
 * Lists every Cyclic value as a selectable row, one per enum position, and keeps a single selected
 * value, starting at ONE_TIME_PER_TRIP. Taps reach setSelected through each row's listener, which
 * then refreshes only the old and new rows.
 */
package restriction

import cyclicselection.CyclicSelectListener
import app.ui.restrictions.CyclicViewHolder
import resources.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.valmedex.service.nci.restrictions.model.cross.Cyclic

class CyclicSelectorAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selected = Cyclic.ONE_TIME_PER_TRIP

    private fun isHighlighted(pos: Int): Boolean {
        // Highlighting depends only on the position: exactly the rows whose index equals the
        // MONDAY or ONE_TIME_PER_TRIP ordinal are flagged.
        return pos == Cyclic.MONDAY.ordinal || pos == Cyclic.ONE_TIME_PER_TRIP.ordinal
    }

    fun getSelected(): Cyclic = selected
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CyclicViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cyclicListItem, parent, false)
        return CyclicViewHolder(context, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as CyclicViewHolder, position)
    }

    fun bindHolder(holder: CyclicViewHolder, position: Int) {
        val cyclic = Cyclic.getByPosition(position)
        // The selected flag is worked out at bind time, so a row's mark changes only when that row
        // is rebound.
        holder.bind(cyclic, cyclic == selected, isHighlighted(position), object : CyclicSelectListener {
            override fun onSelect(item: Cyclic) {
                setSelected(item)
            }
        })
    }

    override fun getItemCount(): Int = Cyclic.values().size

    fun setSelected(value: Cyclic) {
        // Choosing the value already selected does nothing. Otherwise the ordinals serve as row
        // positions: going from ONE_TIME_PER_TRIP to MONDAY refreshes exactly those two rows.
        if (value != selected) {
            // The old ordinal is saved before the assignment so the previously selected row is
            // rebound too and loses its mark.
            val selectedBefore = selected.ordinal
            selected = value
            notifyItemChanged(selectedBefore)
            notifyItemChanged(selected.ordinal)
        }
    }
}
