/*
 * Shows a list of strings as single-choice radio rows. The selected index is kept in the companion
 * object, so all instances share it and it outlives any one adapter. A tap on a different row
 * stores that row's position, rebinds every row so only that row shows as checked, and then
 * reports the button's text to the QueryListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.R
import app.routeplanner.QueryListener

class SelectableStringAdapter(
    private val onClickListener: QueryListener,
    private var values: List<*>
) :
    RecyclerView.Adapter<RadioViewHolder>() {

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: RadioViewHolder, position: Int) {
        // A row shows as checked only when its position equals the shared index; with -1 no row is
        // checked.
        holder.bind(values[position] as String, position == selectedPosition)
        holder.radioButton.setOnClickListener {
            // bindingAdapterPosition is read at click time, so a row that has moved since binding
            // reports its current position; tapping the already checked row does nothing.
            if (selectedPosition != holder.bindingAdapterPosition) {
                selectedPosition = holder.bindingAdapterPosition
                // A full refresh is needed because the previously checked row, wherever it is,
                // must be rebound as unchecked.
                notifyDataSetChanged()
                // The listener gets the button's text rather than values[position].
                onClickListener.onQueryChanged(holder.radioButton.text.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.RADIO_ITEM,
            parent,
            false
        )
        return RadioViewHolder(this, view)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    companion object {
        // Shared across all instances; -1 means nothing is selected
        private var selectedPosition = -1

        /**
         * Only stores the index and requests no refresh, so existing adapters show it after they
         * next rebind.
         */
        fun select(position: Int) {
            selectedPosition = position
        }
    }
}
