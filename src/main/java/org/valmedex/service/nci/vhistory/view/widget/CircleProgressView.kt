package org.valmedex.service.nci.vhistory.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import resources.R

/**
 * A custom view that represents a very simple circular progress view.
 * This view is parametrized by initial progress in percentage.
 *
 * @param context                   The view current context.
 * @param attrs                     The attributes to customize the view.
 * @param defStyleAttr              The default style attribute.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : android.view.View(context, attrs, defStyleAttr) {

    /**
     * The primary paint instance.
     */
    private lateinit var primaryProgressPaint: Paint

    /**
     * The primary progress color.
     */
    private var primaryColor = 0

    /**
     * The secondary paint instance.
     */
    private lateinit var secondaryProgressPaint: Paint

    /**
     * The secondary progress color.
     */
    private var secondaryColor = 0

    /**
     * The progress thickness.
     */
    private var thickness = 0

    /**
     * The angle of the gap left between the primary and the secondary arcs.
     */
    private var progressSpaceAngle = 0

    /**
     * The current progress in percentage.
     */
    private var progress = 0f

    /**
     * The primary start angle.
     */
    private var primaryStartAngle = 0f

    /**
     * The secondary start angle.
     */
    private var secondaryStartAngle = 0f

    /**
     * The primary sweep angle.
     */
    private var primarySweepAngle = 0f

    /**
     * The secondary sweep angle.
     */
    private var secondarySweepAngle = 0f

    /**
     * The progress bounds.
     */
    private lateinit var progressRectF: RectF

    /**
     * This allows to initialize the view from an XML layout or a style.
     */
    init {
        // The typed array must be released after use, so every read below sits inside try/finally.
        val styleable = context.theme.obtainStyledAttributes(
           attrs, R.styleable.CircleProgressView, defStyleAttr, 0
        )

        try {
            // getResourceId falls back to the default when no color reference is given, then the
            // id is resolved to an ARGB value.
            primaryColor = ContextCompat.getColor(context,
               styleable.getResourceId(R.styleable.CircleProgressView_primaryColor, DEFAULT_PRIMARY_COLOR)
            )
            secondaryColor = ContextCompat.getColor(context,
               styleable.getResourceId(R.styleable.CircleProgressView_secondaryColor, DEFAULT_SECONDARY_COLOR)
            )
            thickness = styleable.getDimensionPixelSize(
                R.styleable.CircleProgressView_thickness, context.resources.getDimensionPixelSize(
                    DEFAULT_THICKNESS
                )
            )
            // Gap is in whole degrees; it appears twice around the ring, so default 2 leaves 356
            // degrees for the arcs.
            progressSpaceAngle = styleable.getInteger(
                R.styleable.CircleProgressView_progress_spaceAngle, 2
            )
            progress = styleable.getFloat(R.styleable.CircleProgressView_progress, 0f)
        }
        finally {
            styleable.recycle()
        }

        // Colors and thickness must be loaded first because the paints copy them; angles need
        // progress and the gap.
        initPaints()
        setProgress(progress)
    }

    /**
     * Update the angles to draw properly the graph.
     */
    private fun updateAngles() {
        // Example with gap 2 and progress 25: primary = 0.25 * 356 = 89, secondary = 267.
        var primary = progress / 100 * (360 - progressSpaceAngle * 2)
        var secondary = 360 - progressSpaceAngle * 2 - primary

        // Canvas angles run clockwise from 3 o'clock, so -90 is 12 o'clock; half a gap is left on
        // each side of the top.
        primaryStartAngle = -90f + progressSpaceAngle / 2f

        if (primary > 0f) {
            primarySweepAngle = primary
        }
        else {
            primarySweepAngle = 0f
            // At zero progress the secondary arc takes over the unused gap: primary -2, secondary
            // 358, start -89, ending 2 degrees before the start.
            secondary += progressSpaceAngle
            primary -= progressSpaceAngle
        }

        // Leaves one full gap after the primary arc; with 25%: -90 + 89 + 3 = 2, one gap after the
        // primary end at 0.
        secondaryStartAngle = -90f + primary + 3 * progressSpaceAngle / 2f

        if (secondary > 0f) {
            secondarySweepAngle = secondary
        }
        else {
            secondarySweepAngle = 0f
            // At 100% the primary arc absorbs the gap: sweep 358 from -89, so only the top gap
            // remains.
            primarySweepAngle += progressSpaceAngle
        }
    }

    /**
     * This method initializes primary and secondary graph progress paint instances.
     */
    private fun initPaints() {
        if (!::primaryProgressPaint.isInitialized) {
            primaryProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        }
        primaryProgressPaint.style = Paint.Style.STROKE
        primaryProgressPaint.strokeCap = Paint.Cap.SQUARE
        primaryProgressPaint.color = primaryColor
        primaryProgressPaint.strokeWidth = thickness.toFloat()

        if (!::secondaryProgressPaint.isInitialized) {
            secondaryProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        }
        secondaryProgressPaint.style = Paint.Style.STROKE
        secondaryProgressPaint.strokeCap = Paint.Cap.SQUARE
        secondaryProgressPaint.color = secondaryColor
        secondaryProgressPaint.strokeWidth = thickness.toFloat()
    }

    /**
     * Update the progress bounds.
     */
    private fun updateProgressRect() {
        // The stroke is centered on the path, so the bounds are inset by half the thickness to
        // keep it inside the view; thickness 10 on 100x100 gives 5..95.
        val half = thickness / 2f

        if (!::progressRectF.isInitialized) {
            progressRectF = RectF()
        }
        progressRectF.left = half
        progressRectF.top = half
        progressRectF.right = width - half
        progressRectF.bottom = height - half
    }

    /**
     * This method is invoked when the view should render itself. The canvas can be used to draw on the view.
     *
     * @param canvas            The canvas.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // progressRectF takes its bounds from the view's size, so drawing is skipped until the
        // view has a size.
        if (width == 0 || height == 0 || visibility != VISIBLE) {
            return
        }

        canvas.drawArc(
           progressRectF, primaryStartAngle, primarySweepAngle, false, primaryProgressPaint
        )
        canvas.drawArc(
          progressRectF, secondaryStartAngle, secondarySweepAngle, false, secondaryProgressPaint
        )
    }

    /**
     * This method is invoked when the view size is changed.
     *
     * @param width             The view new width.
     * @param height            The view new height.
     * @param oldWidth          The view old width.
     * @param oldHeight         The view old height.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The bounds depend on the new size.
        updateProgressRect()
    }

    /**
     * This method allows to set the primary progress color from a color resource id.
     *
     * @param primaryProgressColor  The color reference.
     */
    fun setPrimaryProgressColor(primaryProgressColor: Int) {
        // Takes a color resource id, not an ARGB value.
        primaryColor = ContextCompat.getColor(context, primaryProgressColor)
        primaryProgressPaint.color = primaryColor
        invalidate()
    }

    /**
     * This method allows to set the current progress to the view in percentage.
     *
     * @param progress      The new current progress.
     */
    fun setProgress(progress: Float) {
        // Values are used as given; 0..100 maps onto the arc length left after both gaps.
        this.progress = progress
        updateAngles()
        invalidate()
    }

    /**
     * This method allows to set the progress space angle to the view.
     *
     * @param progressSpaceAngle    The new current progress space angle.
     */
    fun setProgressSpaceAngle(progressSpaceAngle: Int) {
        // Both sweeps and start angles depend on the gap, so they are recomputed.
        this.progressSpaceAngle = progressSpaceAngle
        updateAngles()
        invalidate()
    }

    /**
     * This method allows to set the secondary progress color from a color resource id.
     *
     * @param secondaryProgressColor    The color reference.
     */
    fun setSecondaryProgressColor(secondaryProgressColor: Int) {
        secondaryColor = ContextCompat.getColor(context, secondaryProgressColor)
        secondaryProgressPaint.color = secondaryColor
        invalidate()
    }

    /**
     * This method allows to set the view thickness from a dimension resource id.
     *
     * @param thickness     The dimension reference.
     */
    fun setThickness(thickness: Int) {
        this.thickness = resources.getDimensionPixelSize(thickness)
        primaryProgressPaint.strokeWidth = this.thickness.toFloat()
        secondaryProgressPaint.strokeWidth = this.thickness.toFloat()
        updateProgressRect()
        invalidate()
    }

    /**
     * This method is called when the visibility of the view changes for any reason, e.g., because setVisibility(int) was called,
     * or more generally the view's hierarchy's visibility changed.
     *
     * @param visibility    The visibility value.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // onDraw draws nothing unless VISIBLE, so a redraw is requested on every change.
        invalidate()
    }

    /**
     * Defines the companion object of the class CircleProgressView.
     *
     * @property DEFAULT_MARGIN                 The default margin.
     * @property DEFAULT_PRIMARY_COLOR          The default value of the primary color.
     * @property DEFAULT_SECONDARY_COLOR        The default value of the secondary color.
     * @property DEFAULT_THICKNESS              The default value of the graph thickness.
     */
    companion object {
        const val DEFAULT_MARGIN = 8
        private val DEFAULT_PRIMARY_COLOR = R.color.primary_progress
        private val DEFAULT_SECONDARY_COLOR = R.color.secondary_progress
        private val DEFAULT_THICKNESS = R.dimen.progress_thickness
    }
}
