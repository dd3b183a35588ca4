/*
 * View-model addon for the given classes whose getFactory returns null for every model class, so
 * it supplies no custom factory.
 */
package org.valmedex.service.nci.vehicle.view

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

class VehicleModelFactory internal constructor(
    viewModelClasses: Array<Class<*>>
) : ViewModelAddon(*viewModelClasses) {

    override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
        return null
    }

}
