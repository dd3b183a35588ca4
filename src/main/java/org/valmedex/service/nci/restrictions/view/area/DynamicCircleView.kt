/*
 * Draws a circle centred in the view, with a radius of 0.75 times half the smaller side, and an
 * outline on top. When inclusive is true, the whole view is filled and the circle is erased to
 * clear. When inclusive is false, the whole view is cleared and only the circle is filled. Setting
 * inclusive redraws and re-lays out the view.
 */
package org.valmedex.service.nci.restrictions.view.area

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import kotlin.math.min

import resources.R

class DynamicCircleView(context: Context?, attrs: AttributeSet?) :
        View(context, attrs) {

    var hasAreaLifecycleEnhancement = false

    private val strokePaint: Paint
    /**
     * Scales half the shorter side. A 400x300 view has centerY 150, so the radius is 150 * 0.75 =
     * 112.5.
     */
    private val circleRadius = 0.75
    private val strokeStroke: Float = 4.0f

    var inclusive = true
        set(isInclusive) {
            field = isInclusive
            invalidate()
            requestLayout()
        }

    init {

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokeWithPaint()
    }

    private fun strokeWithPaint() {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = strokeStroke
            color = ContextCompat.getColor(context, R.color.transparent_white_dark)
        }
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = if (context != null) {
            ContextCompat.getColor(context, R.color.transparent)
        } else {
            R.color.transparent
        }
    }


    private val clearPaint = Paint().apply {
        // Paint has no setLayerType, so this calls the view's own method. The view gets a hardware
        // layer, so CLEAR erases pixels within that layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2.0f
        val centerY = height / 2.0f
        val radius = min(centerX, centerY) * circleRadius

        // Inclusive fills the area outside the circle, exclusive fills the circle itself
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), (if (inclusive) fillPaint else clearPaint))
        canvas.drawCircle(centerX, centerY, radius.toFloat(), (if (inclusive) clearPaint else fillPaint))

        // The outline is drawn last, so it sits above the fill in both modes.
        canvas.drawCircle(centerX, centerY, radius.toFloat(), strokePaint)
    }
}
