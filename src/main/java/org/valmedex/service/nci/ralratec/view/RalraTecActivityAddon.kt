/*
 * Provides RalraTecActivity's ViewModelAddon; a null model array becomes an empty registry, and
 * getFactory supplies no factory.
 */
package org.valmedex.service.nci.ralratec.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

internal class RalraTecActivityAddon internal constructor(modelsRegistry: Array<Class<*>>?) : ViewModelAddon(*modelsRegistry.orEmpty()) {

    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }

}
