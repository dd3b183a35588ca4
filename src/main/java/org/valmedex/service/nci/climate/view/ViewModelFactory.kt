/*
 * Passes the given classes to ViewModelAddon as varargs.
 */
package org.valmedex.service.nci.climate.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class ViewModelFactory internal constructor(
    properties: Array<Class<*>>
) : ViewModelAddon(*properties) {

    /**
     * Returns null for every model class.
     */
    override fun getFactory(modelClass: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
