/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs the message
 * instead of crashing. RecyclerView can raise this when adapter data changes without matching
 * change notifications.
 */
package org.valmedex.service.nci.srpinhouse.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.NciLog

class WrapContentLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Index errors during layout are logged instead of crashing
            NciLog.error("WrapContentLinearLayoutManager", e.message)
        }
    }
}
