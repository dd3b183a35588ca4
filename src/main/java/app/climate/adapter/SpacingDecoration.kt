/*
 * Adds horizontal gaps around certain RecyclerView items, sized from one sixth of the parent's
 * measured width, depending on a mode set at construction or later through setSpacingMode. Mode 5
 * gives a full gap to positions 3 and 4. Mode 4 gives half gaps to positions 0 to 3. Any other
 * mode falls back to the base decoration.
 */
package app.climate.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.LocaleHelper

class SpacingDecoration @JvmOverloads constructor(initialMode: Int = 0) : RecyclerView.ItemDecoration() {
    private var spacingMode = initialMode

    fun setSpacingMode(mode: Int) {
        spacingMode = mode
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: a parent measured at 600 px gives 100 px here, so mode 4 uses 50 px.
        val width = parent.measuredWidth / 6
        // Uses the layout position, so offsets follow where the item is laid out rather than its
        // adapter position.
        val viewLayoutPosition = (view.layoutParams as RecyclerView.LayoutParams).getViewLayoutPosition()
        // Mode 5 spaces out positions 3 and 4, with the sides swapped when LocaleHelper.isArabic() is true
        if (spacingMode == 5) {
            // In left-to-right layouts, position 3 gets its gap on the left and position 4 on the
            // right.
            if (viewLayoutPosition == 3) {
                if (LocaleHelper.isArabic()) {
                    outRect.set(0, 0, width, 0)
                } else {
                    outRect.set(width, 0, 0, 0)
                }
            }
            if (viewLayoutPosition == 4) {
                if (LocaleHelper.isArabic()) {
                    outRect.set(width, 0, 0, 0)
                    return
                } else {
                    outRect.set(0, 0, width, 0)
                    return
                }
            }
            return
        }
        // Mode 4 has no locale swap: positions 0 and 2 get a half gap on the left, and positions 1
        // and 3 get one on the right. Other positions leave outRect as passed.
        if (spacingMode == 4) {
            if (viewLayoutPosition == 0 || viewLayoutPosition == 2) {
                outRect.set(width / 2, 0, 0, 0)
            }
            if (viewLayoutPosition == 1 || viewLayoutPosition == 3) {
                outRect.set(0, 0, width / 2, 0)
                return
            }
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
    }
}
