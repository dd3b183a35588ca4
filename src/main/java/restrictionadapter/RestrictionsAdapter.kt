/*
 * The adapter keeps its own list of restrictions and binds each one to a RestrictionViewHolder
 * inflated from restriction_item. Every holder gets the adapter itself as its
 * RestrictionClickListener. Taps and switch changes therefore come back here and are passed
 * unchanged to the RestrictionEditListener.
 */
package restrictionadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.restrictions.RestrictionViewHolder
import listeners.RestrictionClickListener
import org.valmedex.service.nci.restrictions.model.BaseRestriction
import org.valmedex.service.nci.restrictions.model.area.DalraVia
import org.valmedex.service.nci.restrictions.model.speed.SpeedRestriction
import org.valmedex.service.nci.restrictions.model.time.TimeRestriction
import resources.R
import restrictionlistener.RestrictionEditListener

/**
 * The rows of the restrictions list. A tap opens the restriction's editor and a turned switch
 * saves the restriction, both through the screen's listener; enabled applies to every row.
 */
class RestrictionsAdapter(
    private val context: Context,
    items: List<BaseRestriction>,
    private val listener: RestrictionEditListener,
    private val enabled: Boolean
) : RecyclerView.Adapter<RestrictionViewHolder>(), RestrictionClickListener {

    /**
     * This is a copy, so changes to the caller's list show up only through updateItems, which
     * refills this same list in place.
     */
    private val items: MutableList<BaseRestriction> = ArrayList(items)

    fun updateItems(newItems: List<BaseRestriction>) {
        items.clear()
        items.addAll(newItems)
        // Every row is rebound, since no per-item change is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestrictionViewHolder {
        // The row is inflated without attaching it to the parent, because the RecyclerView
        // attaches it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.restriction_item, parent, false)
        return RestrictionViewHolder(context, view, this)
    }

    override fun onBindViewHolder(holder: RestrictionViewHolder, position: Int) {
        holder.bind(items[position], enabled)
    }

    /**
     * It counts the copy, so the count stays in step with updateItems.
     */
    override fun getItemCount(): Int = items.size

    override fun onSpeedRestrictionClicked(speedRestriction: SpeedRestriction) =
        listener.openSpeedRestriction(speedRestriction)

    override fun onDalraViaClicked(dalraVia: DalraVia) = listener.openDalraVia(dalraVia)

    override fun onTimeRestrictionClicked(timeRestriction: TimeRestriction) =
        listener.openTimeRestriction(timeRestriction)

    override fun onRestrictionChanged(restriction: BaseRestriction) =
        listener.onRestrictionSaved(restriction)
}
