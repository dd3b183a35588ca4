package org.valmedex.service.nci.firstmiles.view

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

/**
 * View model add-on of the first miles screen
 */
class FirstMilesModelAddOn
(modelClasses: Array<Class<*>>) : ViewModelAddon(*modelClasses) {
    // No custom factory is given for any model class.
    override fun getFactory(vm: Class<*>?) : ViewModelProvider.Factory? {
        return null

    }
}
