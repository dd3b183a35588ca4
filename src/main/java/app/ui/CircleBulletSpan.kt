/*
 * Draws a filled circle as a list bullet in the leading margin, only on the line where the span
 * starts, and reserves margin width for it. Hardware-accelerated canvases draw a cached circle
 * path translated to the centre; other canvases call drawCircle directly.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class CircleBulletSpan(
    private val radius: Int,
    private val gapWidth: Int
) : LeadingMarginSpan {

    // Lazily created reusable path for hardware-accelerated rendering
    private var circlePath: Path? = null

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence,
        start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only draw on the line where the span starts
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = p.style
            // The incoming style is saved and put back at the end, so the caller's paint is left
            // as it was found.
            p.style = Paint.Style.FILL

            // Above the line's baseline with a layout, otherwise the middle of the line
            val cy = if (layout != null) {
                val lineIndex = layout.getLineForOffset(start)
                val lineBaseline = layout.getLineBaseline(lineIndex)
                lineBaseline - radius * 2f
            } else {
                (top + bottom) / 2f
            }
            // dir is 1 or -1 for the paragraph direction, so the centre sits one radius inward
            // from x: x 0 with radius 4 gives 4.
            val cx = x + dir * radius

            if (c.isHardwareAccelerated) {
                val path = circlePath ?: Path().also {
                    it.addCircle(0f, 0f, radius.toFloat(), Path.Direction.CW)
                    circlePath = it
                }
                val count = c.save()
                c.translate(cx.toFloat(), cy.toFloat())
                try {
                    c.drawPath(path, p)
                } finally {
                    c.restoreToCount(count)
                }
            } else {
                c.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), p)
            }
            p.style = style
        }
    }

    /**
     * The margin is the diameter plus the gap: radius 4 and gap 8 reserve 16 pixels.
     */
    override fun getLeadingMargin(first: Boolean) = radius * 2 + gapWidth

    companion object
}
