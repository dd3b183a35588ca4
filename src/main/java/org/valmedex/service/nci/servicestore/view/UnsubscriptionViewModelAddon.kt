/*
 * Supplies the view model addon for UnsubscriptionDetailsActivity, passing the given model classes
 * on and treating a null array as empty.
 */
package org.valmedex.service.nci.servicestore.view

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

class UnsubscriptionViewModelAddon(viewModels: Array<out Class<*>>?) : ViewModelAddon(*viewModels.orEmpty()) {

    /**
     * Returns null for every model class, so no custom factory is offered.
     */
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
