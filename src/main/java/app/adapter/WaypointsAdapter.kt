/*
 * Feeds a RecyclerView of route legs, one row for each element of legs. Binding passes
 * SrpLegViewHolder.bind the leg, its position, the name at the same index, the weather flag, the
 * weather drawables and the arrival and departure strings. Creation passes the context, the
 * listener, the whole leg list and the weather callback. names needs at least as many elements as
 * legs.
 */
package app.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.locationlist.SrpLegViewHolder
import resources.R
import app.routeplanner.QueryListener
import app.logging.NciLog
import org.valmedex.service.nci.srpinhouse.model.RouteLeg

class WaypointsAdapter(
    private var context: Context,
    private val onItemListener: QueryListener,
    private var legs: List<*>,
    private val names: List<*>,
    private val weatherListener: Function0<Unit>,
    private var showWeather: Boolean,
    private var weatherDrawables: ArrayList<*>,
    private val estimatedArrival: String,
    private val estimatedDeparture: String
) :
    RecyclerView.Adapter<SrpLegViewHolder>() {

    override fun onBindViewHolder(holder: SrpLegViewHolder, position: Int) {
        bindLeg(holder, position)
    }

    private fun bindLeg(holder: SrpLegViewHolder, position: Int) {
        // Any exception while binding, such as a bad cast or a names index out of range, is logged
        // and swallowed, so the row keeps whatever its holder showed before. Example: with 3 legs
        // and 2 names, binding position 2 throws IndexOutOfBoundsException and only logs it.
        try {
            holder.bind(
                legs[position] as RouteLeg,
                position,
                names[position].toString(),
                showWeather,
                weatherDrawables as ArrayList<Drawable?>,
                estimatedArrival,
                estimatedDeparture
            )
        } catch (e: Exception) {
            NciLog.warn("SrpWaypointAdapter", "e = $e")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SrpLegViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.LEG_ITEM,
            parent,
            false
        )
        // The cast to List<RouteLeg> is unchecked and does not verify elements here.
        return SrpLegViewHolder(context, view, onItemListener, legs as List<RouteLeg>, weatherListener)
    }

    override fun getItemCount(): Int {
        // The count follows legs only; names and weatherDrawables are not checked against it.
        return legs.size
    }
}
