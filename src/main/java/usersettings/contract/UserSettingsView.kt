package usersettings.contract

import org.valmedex.service.core.view.ScreenContract
import usersettings.pages.SettingsPage

/**
 * The stolen-vehicle tracking settings screen as its pager adapter and its model see it: it binds
 * each page, moves between them and closes when the settings are done.
 */
interface UserSettingsView : ScreenContract {
    val isUserSettingsConfigured2: Boolean

    fun bindPageView(position: Int, viewGroup: SettingsPage)

    fun moveToNextPage(): Boolean

    fun moveToPreviousPage(): Boolean

    fun goToLastPage()

    fun setCurrentPage(pageIndex: Int, smoothScroll: Boolean)

    fun onSettingsComplete()

    fun isActive(): Boolean
}
