/*
 * Passes the given model classes to the ViewModelAddon base and returns a null factory for every
 * class.
 */
package org.valmedex.service.nci.notificationsettings.view

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class NotificationSettingsViewModelAddon internal constructor(
    associatedModels: Array<Class<*>>
) : ViewModelAddon(*associatedModels) {

    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null;
    }

}
