package app.views

import org.valmedex.service.core.view.ScreenContract

/** The nickname edit screen: told whether the new nickname was saved. */
interface NicknameView : ScreenContract {
    fun showSaveResult(success: Boolean)
}
