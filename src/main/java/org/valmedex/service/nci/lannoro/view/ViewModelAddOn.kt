/*
 * View model add-on that registers the given model classes and returns null from getFactory for
 * each of them.
 */
package org.valmedex.service.nci.lannoro.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class ViewModelAddOn internal constructor(viewModelClasses: Array<Class<*>>) : ViewModelAddon(*viewModelClasses) {
    override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
        // no custom factory for the models
        return null
    }
}
