/*
 * Draws a press ripple for a Compose node through a view. On each press, e finds or creates a
 * RippleContainer child of t, takes a RippleHostView from its b and stores it in the state v. Each
 * draw pass in a records the size and radius, draws the content, then configures the stored host
 * view and draws it onto the node's canvas. z flips w, which a reads, so calling z from the host
 * view makes the node draw again.
 */
package m0

import android.view.ViewGroup
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

internal class a_2(
    private val h: Boolean,
    private val q: Dp,
    private val r: State<Color>,
    private val s: State<f_2>,
    private val t: ViewGroup
) : j_2(h, s), RememberObserver {

    private var u: RippleContainer? = null
    private val v = mutableStateOf<RippleHostView?>(null)
    private val w = mutableStateOf(true)
    private var x = Size.Zero
    /**
     * Radius in pixels from the last draw, -1 until then; e passes x and y to the host view
     * because presses arrive outside drawing.
     */
    private var y = -1
    private val z: () -> Unit = { p(!l()) }

    override fun a(scope: ContentDrawScope) {
        x = scope.size
        // An unspecified q (NaN) takes y from h_2.a, rounded; otherwise q is converted to pixels.
        y = if (q.value.isNaN()) h_2.a(scope, h, scope.size).roundToInt() else with(scope) { q.roundToPx() }

        val colorValue: Color = r.value
        val alpha: Float = s.value.d()

        scope.drawContent()
        f(scope, q, colorValue)

        val drawCanvas = scope.drawContext.canvas
        // Read so that drawing observes the invalidation state.
        l()
        n()?.let {
            it.f(
                scope.size,
                y,
                colorValue,
                alpha
            )
            it.draw(drawCanvas.nativeCanvas)
        }
    }

    override fun onRemembered() = Unit

    override fun onForgotten() {
        k()
    }

    override fun onAbandoned() {
        k()
    }

    override fun e(interaction: PressInteraction.Press, scope: CoroutineScope) {
        val hostView = m().b(this)
        hostView.b(interaction, h, x, y, r.value, s.value.d(), z)

        q(hostView)
    }

    override fun g(interaction: PressInteraction.Press) {
        n()?.e()
    }

    /**
     * Clearing the host view makes a skip host drawing.
     */
    fun o() {
        q(null)
    }

    /**
     * Both removal callbacks hand this instance to the container's a, and only when a container
     * was ever obtained.
     */
    private fun k() {
        u?.a(this)
    }

    private fun l(): Boolean = w.value

    private fun p(value: Boolean) {
        w.value = value
    }

    /**
     * Reuses the cached container, else the first RippleContainer already in t, else adds a new
     * one to t, so instances sharing t share one container.
     */
    private fun m(): RippleContainer {
        u?.let { return it }

        for (i in 0 until t.childCount) {
            val child = t.getChildAt(i)
            if (child is RippleContainer) {
                u = child
                break
            }
        }

        if (u == null) {
            val context = t.context
            u = RippleContainer(context).also { t.addView(it) }
        }

        return u!!
    }

    private fun n(): RippleHostView? {
        return v.value
    }

    private fun q(value: RippleHostView?) {
        v.value = value
    }
}
