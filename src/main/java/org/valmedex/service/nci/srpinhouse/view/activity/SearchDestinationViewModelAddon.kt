/*
 * Passes the given model classes on to ViewModelAddon and answers every factory request with null.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class SearchDestinationViewModelAddon(vac: Array<Class<*>?>) : ViewModelAddon(*vac) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
