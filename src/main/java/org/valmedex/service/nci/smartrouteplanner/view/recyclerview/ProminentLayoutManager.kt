package org.valmedex.service.nci.smartrouteplanner.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt
import resources.R

/**
 * Horizontal, non-reversed list that shrinks each child by its distance from the centre. Scale
 * runs from 1 at the centre down to 1 - scaleDownBy.
 */
class ProminentLayoutManager(context: Context, private val minScaleDistanceFactor: Float = 1.5f, private val scaleDownBy:Float = 0.5f): LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false){
    private val activationDistance = context.resources.getDimensionPixelSize(R.dimen.activation_distance)

    private fun scaleChildViews() {
        // Center of parent container
        val parentMidpoint = width / 2.0f

        // Views are fully scaled down once their midpoint is this far from the parent midpoint
        val startScaleThresholdDistance = minScaleDistanceFactor * parentMidpoint

        // Translation carried over to the next child to close the gap left by scaling
        var translationXFromScale = 0f

        for (i in 0 until childCount) {
            val child = getChildAt(i)!!

            // Child's midpoint
            val childMidpoint = (child.left + child.right) / 2.0f

            // Distance of child midpoint from current centre
            val distance = abs(childMidpoint - parentMidpoint)

            // Uses left/right, which ignore translationX, so activation follows layout position
            // rather than the drawn position.
            child.isActivated = distance < activationDistance
            // Scale down the child based on it's distance from the parent midpoint
            val scaleUpBy: Float =
                (distance / startScaleThresholdDistance).coerceAtMost(1f)
            // With the defaults and width 1000, the midpoint is 500 and the threshold is 750. A
            // child 375 away gets scaleUpBy 0.5 and scale 0.75. From 750 outward it stays at 0.5.
            val scaleFactor: Float = 1 - scaleUpBy * scaleDownBy

            // Scale the child view
            child.scaleX = scaleFactor
            child.scaleY = scaleFactor
            val sign = if (childMidpoint > parentMidpoint) -1 else 1
            // Half the width lost to scaling pulls the child toward the centre. For example, width
            // 200 at scale 0.75 shifts 25px.
            val translationAmount = sign * child.width * (1 - scaleFactor) / 2
            child.translationX = translationXFromScale + translationAmount
            translationXFromScale = 0f
            // A child left of centre also pushes the previous child by twice its shift so they
            // stay adjacent. A child right of centre hands that shift on to the next child
            // instead.
            if (translationAmount > 0&&i>=1)
                getChildAt(i-1)!!.translationX += (2*translationAmount)
            else if (translationAmount < 0)
                translationXFromScale = (2*translationAmount)
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val orientation = orientation
        // Children are scaled only after super has moved them, so distances use the new offsets.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        // Make changes to children view before drawing them
        if (orientation == HORIZONTAL) scaleChildViews()
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Scale children once layout is complete
        scaleChildViews()
    }
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Extra layout space derived from the parent width and the scale-down factor
        val parentWidth = width
        // Width 1000 with scaleDownBy 0.5 gives 2000px of extra layout space.
        return (parentWidth / (1 - scaleDownBy)).roundToInt()
    }
}
