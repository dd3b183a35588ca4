package org.valmedex.service.nci.srp.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

/**
 * Takes the model classes to manage. EvreZaActivity passes only EvreZaViewModel.
 */
class EvreZaViewModelAddon internal constructor(vararg viewModels: Class<*>)
    : ViewModelAddon(*viewModels) {
    /**
     * Retrieve the view model factory for the given view model.
     * @param modelClass Class of model
     * @return No custom factory; always null.
     */
    override fun getFactory(modelClass: Class<*>?): ViewModelProvider.Factory? {
        return null
    }
}
