/*
 * Draws press ripples straight onto the node's canvas, without a host view. Each press in e
 * creates a g_2 keyed by that press in the state map t and launches the ripple's d in the given
 * scope. The finally block removes the entry once d ends or is cancelled, and a draws the content
 * and then every ripple still in t.
 */
package m0

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class b_2(
    private val h: Boolean,
    private val q: Dp,
    private val r: State<Color>,
    private val s: State<f_2>
) : j_2(h, s), RememberObserver {

    /**
     * Snapshot state read during a, so adding or removing ripples makes the node draw again.
     */
    private val t = mutableStateMapOf<PressInteraction.Press, g_2>()

    override fun a(scope: ContentDrawScope) {
        val colorValue: Color = r.value
        scope.drawContent()
        f(scope, q, colorValue)
        j(scope, colorValue)
    }

    private fun j(drawScope: DrawScope, color: Color) {
        for (entry in t.entries) {
            val ripple = entry.value
            val alpha: Float = s.value.d()
            // A zero alpha from s skips the ripple; the alpha is read again for each entry.
            if (alpha == 0f) continue
            ripple.e(drawScope, color.copy(alpha = alpha))
        }
    }

    override fun onRemembered() = Unit

    /**
     * Clearing drops all ripples; the pending finally blocks then remove keys that are already
     * absent, which changes nothing.
     */
    override fun onForgotten() {
        t.clear()
    }

    override fun onAbandoned() {
        t.clear()
    }

    override fun e(interaction: PressInteraction.Press, scope: CoroutineScope) {
        // Every ripple already present gets h before the new one is added.
        for (entry in t.entries) {
            entry.value.h()
        }

        // The ripple starts at the press position only when h is true; otherwise its origin is
        // null.
        val origin = if (h) interaction.pressPosition else null
        val ripple = g_2(origin, q, h)
        t[interaction] = ripple
        scope.launch {
            try {
                ripple.d()
            } finally {
                t.remove(interaction)
            }
        }
    }

    override fun g(interaction: PressInteraction.Press) {
        t[interaction]?.h()
    }

}
