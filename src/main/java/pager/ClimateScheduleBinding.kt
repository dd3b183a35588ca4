package pager

import org.valmedex.service.core.view.ScreenContract

/**
 * The contract of a screen that shows or edits climate settings, as its view model sees it.
 */
interface ClimateScheduleBinding : ScreenContract {
    /**
     * The user confirmed the settings shown; a screen that keeps defaults saves them here.
     */
    fun onConfirm() {}
}
