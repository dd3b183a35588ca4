/*
 * Registers the given view model classes with ViewModelAddon, returning no custom factory for any
 * of them.
 */
package org.valmedex.service.nci.vehicledata.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class AccountCompareModelAddon(models: Array<Class<*>>) : ViewModelAddon(*models) {
    override fun getFactory(model: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
