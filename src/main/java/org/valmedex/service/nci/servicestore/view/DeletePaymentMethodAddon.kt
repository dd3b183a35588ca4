/*
 * Registers the given view model classes with ViewModelAddon and supplies no custom factory for
 * any of them.
 */
package org.valmedex.service.nci.servicestore.view

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

internal class DeletePaymentMethodAddon(vararg classes: Class<*>) : ViewModelAddon(*classes) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
