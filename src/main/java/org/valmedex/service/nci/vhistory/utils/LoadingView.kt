/*
 * Custom view that draws a three-colour gradient bar and slides the gradient across it while
 * loading. startLoading attaches an endlessly repeating linear ShimmerAnimation, and each frame
 * stores the interpolated time and invalidates the view. onDraw then translates the gradient
 * shader by that progress, and after stopLoading the gradient is drawn at its start position.
 */
package org.valmedex.service.nci.vhistory.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import androidx.core.content.ContextCompat
import resources.R

class LoadingView : View {

    private lateinit var gradientPaint: Paint
    /**
     * Pixel defaults, which the gradientWidth and gradientHeight styled attributes can override.
     */
    private var gradientWidth = 400
    private var gradientHeight = 100
    private lateinit var gradientColors: IntArray

    private var gradientMatrix: Matrix? = Matrix()
    private var animation: ShimmerAnimation? = null
    private var context: Context

    constructor(context: Context): super(context) {
        // Must be set before initGradient, which reads it to resolve the colours.
        this.context = context
        initGradient()
    }

    constructor(context: Context, attrs : AttributeSet?) : super(context, attrs) {
        this.context = context
        initGradient()
        attrs?.let {
            val values = context.obtainStyledAttributes(attrs, R.styleable.loadingView, 0, 0)
            gradientWidth = values.getDimensionPixelSize(R.styleable.loadingView_gradientWidth, gradientWidth)
            gradientHeight = values.getDimensionPixelSize(R.styleable.loadingView_gradientHeight, gradientHeight)
            values.recycle()
        }
    }

    private fun initGradient() {
        gradientColors = intArrayOf(
            ContextCompat.getColor(context, R.color.loadingGradientStart),
            ContextCompat.getColor(context, R.color.loadingGradientCenter),
            ContextCompat.getColor(context, R.color.loadingGradientEnd)
        )
        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The gradient spans x 0 to gradientWidth in shader space; CLAMP extends the edge
            // colours beyond that span.
            shader = LinearGradient(
                0f,
                0f,
                gradientWidth.toFloat(),
                0f,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    fun startLoading() {
        // Reuses an existing animation, so repeated calls restart the same one rather than
        // creating another.
        if (animation == null) {
            animation = ShimmerAnimation().apply {
                duration = 550 // ms
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        startAnimation(animation)
    }

    fun stopLoading() {
        animation?.let {
            // Does nothing if loading never started; nulling the field makes onDraw use progress
            // 0.
            clearAnimation()
            animation = null
        }
    }

    override fun onDraw(canvas : Canvas) {
        super.onDraw(canvas)

        // calc offset depending on animation progress
        val gradientTranslate = (width - gradientWidth) * (animation?.getProgress() ?: 0f)

        // With a 1000 px view, gradientWidth 400 and progress 0.5, the shader moves (1000 − 400) ×
        // 0.5 = 300 px right; the drawn rectangle itself always stays at 0..gradientWidth by
        // 0..gradientHeight.
        gradientMatrix?.setTranslate(gradientTranslate, 0f)
        gradientPaint.shader.setLocalMatrix(gradientMatrix)

        canvas.drawRect(
            0f, 0f,
            gradientWidth.toFloat(),
            gradientHeight.toFloat(),
            gradientPaint
        )
    }

    /**
     * Declared inner so each frame can call invalidate on the enclosing view.
     */
    inner class ShimmerAnimation : Animation() {
        private var progress = 0f

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // The linear interpolator keeps this equal to the elapsed fraction, from 0 to 1, of
            // each 550 ms cycle.
            progress = interpolatedTime
            invalidate() // redraw
        }

        fun getProgress(): Float = progress
    }
}
