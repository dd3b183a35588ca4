package app.ui.restrictions

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import cyclicselection.CyclicSelectListener
import org.valmedex.service.nci.restrictions.model.cross.Cyclic
import resources.R

/**
 * One row of the repeat list: the value's name, a check mark on the selected row, and a bold name
 * on a highlighted row. A tap on the row selects its value.
 */
class CyclicViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameView: AppCompatTextView = itemView.findViewById(R.id.cyclicName)
    private val checkView: AppCompatImageView = itemView.findViewById(R.id.cyclicCheck)

    fun bind(cyclic: Cyclic, isSelected: Boolean, isHighlighted: Boolean, listener: CyclicSelectListener) {
        nameView.text = cyclic.getDisplayName(context)
        nameView.setTypeface(null, if (isHighlighted) Typeface.BOLD else Typeface.NORMAL)
        checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        itemView.setOnClickListener { listener.onSelect(cyclic) }
    }
}
