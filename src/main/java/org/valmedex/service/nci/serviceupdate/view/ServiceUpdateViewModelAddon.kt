package org.valmedex.service.nci.serviceupdate.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

/**
 * Custom class implementation of the [ViewModelAddon].
 *
 * @param classNames the view model classes managed by the [ServiceUpdateViewModelAddon]
 */
class ServiceUpdateViewModelAddon(vararg classNames: Class<*>) : ViewModelAddon(*classNames) {

    /**
     * No custom factory is needed for the given [classNameOfTheModel].
     * @param classNameOfTheModel the class of the current view model
     *
     * @return always null
     */
    override fun getFactory(
        classNameOfTheModel: Class<*>
    ): ViewModelProvider.Factory? = null
}
