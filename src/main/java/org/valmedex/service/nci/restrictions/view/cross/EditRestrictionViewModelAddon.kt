/*
 * ViewModelAddon for the given model classes. It returns null from getFactory for every class, so
 * it supplies no custom factory.
 */
package org.valmedex.service.nci.restrictions.view.cross

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

internal class EditRestrictionViewModelAddon(vararg classes: Class<*>) : ViewModelAddon(*classes) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }

}
