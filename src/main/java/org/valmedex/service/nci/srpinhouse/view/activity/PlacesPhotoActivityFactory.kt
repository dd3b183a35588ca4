/*
 * Registers the given view-model classes with ViewModelAddon but supplies no custom factory,
 * returning null for every class.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class PlacesPhotoActivityFactory(viewModels: Array<Class<*>>) :
    ViewModelAddon(*viewModels) {

    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
