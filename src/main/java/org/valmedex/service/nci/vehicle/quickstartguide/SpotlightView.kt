/*
 * Draws a full-size dimming overlay with up to two rounded holes cut into it. Each hole is
 * outlined with a themed stroke. Callers set the primary hole with `highlightWithGuidelines` or
 * `highlightFrame` and the secondary hole with `highlightViews`. Each of these sets the visible
 * flag and invalidates the view, and `hideSpotlight` clears both holes. `onDraw` fills the
 * background and then erases each hole with a CLEAR-mode paint. The hardware layer set in
 * `initPaints` gives the view its own buffer, so the cleared pixels become transparent instead of
 * punching through the window.
 */
package org.valmedex.service.nci.vehicle.quickstartguide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.lifecycle.DashboardHelper
import resources.R
import app.util.LocaleHelper
import app.logging.NciLog

class SpotlightView : View {
    /**
     * Primary hole, in this view's coordinates, set by the guideline or frame methods.
     */
    private var primaryRect: RectF? = null
    private var primaryBorderPaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var spotlightVisible = false
    private var clearPaint: Paint? = null
    private var primaryPath: Path? = null
    /**
     * Secondary hole, set only by `highlightViews`.
     */
    private var secondaryRect: RectF? = null
    private var secondClearPaint: Paint? = null
    private var secondaryPath: Path? = null
    private var secondaryBorderPaint: Paint? = null

    /**
     * Default initializer
     */
    constructor(context: Context) : super(context) {
        initPaints()
    }

    /**
     * default initializer when inflate
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints()
    }

    /**
     * Resolved from the current theme on each read; `initPaints` reads it once for each border
     * paint.
     */
    private val borderColor: Int
        get() {
            return DashboardHelper.resolveThemeAttribute(context, R.attr.spotlightBorderColor)
        }

    private fun initPaints() {
        backgroundPaint = Paint().apply {
            color = resources.getColor(R.color.spotlightBackground, null)
        }
        clearPaint = Paint().apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        primaryBorderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 8f
            color = borderColor
        }
        primaryPath = Path()
        secondClearPaint = Paint().apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        secondaryBorderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 8f
            color = borderColor
        }
        secondaryPath = Path()
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Top of the activity window's visible frame. It is 0 when the context is not an Activity (the
     * rect stays empty) or when that top is not positive. It is subtracted from screen positions
     * to get this view's y.
     */
    private val statusBarHeight: Int
        get() {
            val rect = Rect()
            (context as? Activity)?.window?.let {
                it.decorView?.getWindowVisibleDisplayFrame(rect)
            }
            if (rect.top <= 0) return 0
            return rect.top
        }

    fun hideSpotlight() {
        NciLog.warn(TAG, "hideSpotlight")
        spotlightVisible = false
        primaryRect = null
        secondaryRect = null
        invalidate()
    }

    /**
     * Horizontally, the box spans both views; its top is the higher view's top and its bottom is
     * the first view's bottom. Example: first view at (40, 300) sized 200×100, second view at
     * (260, 320) sized 120×60, status bar 60 gives rect (40, 240, 380, 340).
     */
    fun highlightViews(firstView: View, secondView: View) {
        val loc1 = IntArray(2)
        val loc2 = IntArray(2)
        firstView.getLocationOnScreen(loc1)
        secondView.getLocationOnScreen(loc2)
        val statusH = statusBarHeight.toFloat()
        val startY = minOf(loc1[1], loc2[1]).toFloat()
        val startX = minOf(loc1[0], loc2[0]).toFloat()
        val endX = maxOf(loc1[0] + firstView.width, loc2[0] + secondView.width).toFloat()
        val endY = loc1[1].toFloat() + firstView.height.toFloat()
        val rect = RectF(startX, startY - statusH, endX, endY - statusH)
        secondaryRect = rect
        spotlightVisible = true
        invalidate()
    }

    /**
     * Uses the guidelines' parent-relative x and y, not screen positions, with no status-bar
     * shift. Example (non-Arabic): guidelineEnd.x 300, target 100×50, guideline y 80 gives rect
     * (220, 80, 320, 150).
     */
    fun highlightWithGuidelines(targetView: View, guidelineTop: View, guidelineEnd: View) {
        val offset = 20f
        val y = guidelineTop.y
        var right = guidelineEnd.x + offset
        val left: Float = if (LocaleHelper.isArabic()) {
            right + targetView.width
        } else {
            right - targetView.width
        }
        val bottom = y + targetView.height + offset
        primaryRect = RectF(left, y, right, bottom)
        spotlightVisible = true
        invalidate()
    }

    /**
     * Pads 20 on every side around the frame's screen position. Example: frame at (50, 400) sized
     * 200×100 with status bar 60 gives rect (30, 320, 270, 460).
     */
    fun highlightFrame(targetView: FrameLayout) {
        val loc = IntArray(2)
        targetView.getLocationOnScreen(loc)
        val offset = 20f
        val statusBar = statusBarHeight

        val top = loc[1].toFloat() - statusBar - offset
        val left = loc[0].toFloat() - offset
        val right = left + targetView.width
        val bottom = top + targetView.height + offset * 2
        primaryRect = RectF(left, top, right + offset * 2, bottom)
        spotlightVisible = true
        invalidate()
    }

    /**
     * `initPaints` runs only from the constructors, so after this the `let` guards in `onDraw`
     * skip every draw.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backgroundPaint = null
        clearPaint = null
        secondClearPaint = null
        primaryBorderPaint = null
        secondaryBorderPaint = null
        primaryPath = null
        secondaryPath = null
        primaryRect = null
        secondaryRect = null
    }

    /**
     * Order matters: background first, then the CLEAR path erases the hole, then the stroke is
     * drawn on top. Drawing the stroke after the erase keeps the border visible around the hole's
     * edge.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundPaint?.let {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), it)
        }

        if (spotlightVisible) {
            primaryRect?.let { rect ->
                clearPaint?.let {
                    primaryPath?.reset()
                    primaryPath?.addRoundRect(rect, 30f, 30f, Path.Direction.CW)
                    primaryPath?.let { p -> canvas.drawPath(p, it) }
                }
                primaryBorderPaint?.let { canvas.drawRoundRect(rect, 30f, 30f, it) }
            }
        }

        // Drawn independently of the primary hole, so both holes can appear together.
        if (spotlightVisible) {
            secondaryRect?.let { rect ->
                secondClearPaint?.let {
                    secondaryPath?.reset()
                    secondaryPath?.addRoundRect(rect, 30f, 30f, Path.Direction.CW)
                    secondaryPath?.let { p -> canvas.drawPath(p, it) }
                }
                secondaryBorderPaint?.let { canvas.drawRoundRect(rect, 30f, 30f, it) }
            }
        }
    }

    companion object {
        private const val TAG = "SpotlightView"
    }
}
