package usersettings.pages

import ralratec.viewmodel.ParentViewModel

/**
 * A page of the stolen-vehicle tracking settings: it shows the data the screen binds to it and
 * reports what the user enters to the shared model.
 */
interface SettingsPage {
    fun bindModel(model: Any?)

    fun setParentViewModel(parentViewModel: ParentViewModel)
}
