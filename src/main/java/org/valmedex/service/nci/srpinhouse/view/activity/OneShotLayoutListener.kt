package org.valmedex.service.nci.srpinhouse.view.activity

import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Removes itself after the first layout pass and updates the map height
 */
class OneShotLayoutListener(
    private val layout: FrameLayout,
    private val activity: RouteSearchActivity,
    private val expanded: Boolean?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed before the update, so later layout passes, including any the
        // height change causes, never call it again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.updateMapHeight(expanded)
    }
}
