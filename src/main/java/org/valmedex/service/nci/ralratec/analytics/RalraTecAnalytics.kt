/*
 * Logs button-tap events for a set of setup screens: every public tracker hands a fixed button
 * name to logTap together with the screen.
 */
package org.valmedex.service.nci.ralratec.analytics

import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker

/**
 * Taps and dialogs of the vehicle recovery setup steps, each logged with the screen it came from.
 */
object RalraTecAnalytics {

    fun trackNextClick(screen: AnalyticsScreen) = logTap(screen, "next")

    fun trackColorPickerOpen(screen: AnalyticsScreen) = logTap(screen, "color_picker_open")

    fun trackColorPickerClose(screen: AnalyticsScreen) = logTap(screen, "color_picker_close")

    fun trackSecurityQuestionsSubmitted(screen: AnalyticsScreen) = logTap(screen, "security_questions_submit")

    fun trackQuestionDialogDismissed(screen: AnalyticsScreen) = logTap(screen, "question_dialog_dismiss")

    /**
     * Puts the screen's key and the button name under the keys screen and button, both through
     * putTruncatedString, into the receiver of the block passed to logButtonTapEvent.
     */
    private fun logTap(screen: AnalyticsScreen, button: String) {
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "screen", screen.key)
            AnalyticsTracker.putTruncatedString(this, "button", button)
        }
    }
}
