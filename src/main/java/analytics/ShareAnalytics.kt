package analytics

import analytics3.AnalyticsTracker

/**
 * Analytics event for the share vehicle location button.
 */
object ShareAnalytics {

    /**
     * The value is the screen key with a "screen_" prefix, as in the other screen-keyed taps.
     */
    fun logShareTap(screenKey: String) {
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "share", "screen_$screenKey")
        }
    }
}
