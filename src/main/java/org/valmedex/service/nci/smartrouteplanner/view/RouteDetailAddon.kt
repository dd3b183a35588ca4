/*
 * Hands the given view-model classes to ViewModelAddon and returns null from getFactory for every
 * model class, so no custom factory is supplied.
 */
package org.valmedex.service.nci.smartrouteplanner.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon
import org.valmedex.service.core.viewmodel.ViewCreationListener

internal class RouteDetailAddon internal constructor(viewModels: Array<Class<out ViewCreationListener>>) :
    ViewModelAddon(*viewModels) {
    override fun getFactory(classNameOfTheModel: Class<*>?): ViewModelProvider.Factory? {
        return null
    }
}
