package restrictionview

import org.valmedex.service.core.view.ScreenContract

/**
 * The restrictions screen as its view model drives it: the list, the empty and error states and
 * the progress bar.
 */
interface RestrictionsView : ScreenContract {

    fun showRestrictions()

    fun onRestrictionsLoaded(start: Int, end: Int, isProgressBarVisible: Boolean, isInitialLoad: Boolean)

    fun hideContent()

    fun showErrorState()

    fun setProgressVisible(isVisible: Boolean)
}
