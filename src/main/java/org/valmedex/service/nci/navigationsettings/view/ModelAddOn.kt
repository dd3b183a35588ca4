/*
 * Passes the given view model classes to ViewModelAddon and returns a null factory for every
 * class; ViewModelAddon decides what null means.
 */
package org.valmedex.service.nci.navigationsettings.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class ModelAddOn internal constructor(vararg viewModelClasses: Class<*>) : ViewModelAddon(*viewModelClasses) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
