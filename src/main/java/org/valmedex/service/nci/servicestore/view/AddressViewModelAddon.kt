/*
 * Registers the given view model classes with ViewModelAddon and returns null as the factory for
 * every class.
 */
package org.valmedex.service.nci.servicestore.view

import androidx.lifecycle.ViewModelProvider

import app.viewmodel.addon.ViewModelAddon

class AddressViewModelAddon(targetViewModels: Array<Class<*>>) :
    ViewModelAddon(*targetViewModels) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
