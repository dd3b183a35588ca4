/*
 * Adds fixed pixel spacing around each RecyclerView item: left, right and bottom on every item,
 * and top on the first item only. Each side defaults to 0.
 */
package app.routeplanner.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val top: Int = 0,
    private val bottom: Int = 0,
    private val left: Int = 0,
    private val right: Int = 0
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the item for which parent.getChildAdapterPosition(view) is 0 gets top spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top
        }
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
    }
}
