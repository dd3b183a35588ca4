/*
 * Pages a RecyclerView by pageSize items at a time, keeping its own position that only these two
 * methods change, clamped to 0..maxPosition-1 (pageSize 24, maxPosition 30: 0, 24, 29).
 */
package app.charger.ui

import androidx.recyclerview.widget.RecyclerView

class RecyclerPager(
    private val recyclerView: RecyclerView,
    private val maxPosition: Int,
    private val pageSize: Int = 24
) {
    private var position = 0

    fun scrollNext() {
        position = (position + pageSize).coerceAtMost(maxPosition - 1)
        recyclerView.smoothScrollToPosition(position)
    }

    fun scrollPrevious() {
        position = (position - pageSize).coerceAtLeast(0)
        recyclerView.smoothScrollToPosition(position)
    }
}
