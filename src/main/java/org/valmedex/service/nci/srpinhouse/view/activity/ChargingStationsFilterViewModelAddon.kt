/*
 * Supplies the filter screen's view-model addon, passing the given classes to ViewModelAddon and
 * returning a null factory for each.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

class ChargingStationsFilterViewModelAddon(classNameOfTheModel: Array<Class<*>>) :
    ViewModelAddon(*classNameOfTheModel) {


    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
}
