/*
 * Adds drag-to-reorder to a ScheduledRouteAdapter list through one shared ItemTouchHelper. attach
 * stores the listener and binds the helper. During a drag, getMovementFlags and onMove read each
 * row's endAutoInsertion: such rows can neither be picked up nor be a drop target. An accepted
 * move is reported to the listener as a pair of from and to positions. The dragged row is dimmed
 * to half alpha while it is held and restored when released.
 */
package app.charger.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ScheduledRouteAdapter
import app.logging.NciLog
import app.routeplanner.SizeListener

object RouteTouchHelper {

    /**
     * Set only by attach. A drag before attach makes onMove throw, which its catch turns into a
     * refused move.
     */
    private lateinit var listener: SizeListener

    /**
     * Built once on first attach and reused. A later attach moves this same helper to the new
     * RecyclerView and replaces the listener.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or
                        ItemTouchHelper.DOWN or
                        ItemTouchHelper.START or
                        ItemTouchHelper.END, 0
            ) {

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Any exception here refuses the move instead of crashing the drag, including
                    // an adapter of another type or an index out of range.
                    return try {
                        val destinationAdapter = recyclerView.adapter as ScheduledRouteAdapter
                        val mDestinations =
                            destinationAdapter.getDestinations()
                        val fromPos = viewHolder.bindingAdapterPosition
                        val toPos = target.bindingAdapterPosition
                        val isEndAutoInsertion = mDestinations[fromPos].endAutoInsertion
                        // Refuses the move when either end is an endAutoInsertion row, so those
                        // rows keep their place.
                        if (isEndAutoInsertion == true
                            || mDestinations[toPos].endAutoInsertion == true
                        ) return false
                        listener.onSizeChanged(
                            viewHolder.bindingAdapterPosition,
                            target.bindingAdapterPosition
                        )
                        // Returning true tells ItemTouchHelper the move happened, so it keeps
                        // tracking the drag from the new position.
                        true
                    } catch (e: Exception) {
                        NciLog.warn("ItemTouchHelperUtil", "e = $e")
                        false
                    }

                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    // Undoes the 0.5 alpha set in onSelectedChanged when the drag ends.
                    viewHolder.itemView.alpha = 1f
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    val destinationAdapter = recyclerView.adapter as ScheduledRouteAdapter
                    val mDestinations =
                        destinationAdapter.getDestinations()
                    val fromPos = viewHolder.bindingAdapterPosition
                    // A holder not bound to an adapter position gets no movement, which also keeps
                    // the list index below in range.
                    if (fromPos == RecyclerView.NO_POSITION) return makeMovementFlags(0, 0)
                    val isEndAutoInsertion = mDestinations[fromPos].endAutoInsertion
                    return if (isEndAutoInsertion == true) {
                        makeMovementFlags(0, 0)
                    } else {
                        super.getMovementFlags(recyclerView, viewHolder)
                    }
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    super.onSelectedChanged(viewHolder, actionState)
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                        viewHolder?.itemView?.alpha = 0.5f
                    }
                }

            })
    }

    fun attach(recyclerView: RecyclerView, listener: SizeListener) {
        RouteTouchHelper.listener = listener
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

}
