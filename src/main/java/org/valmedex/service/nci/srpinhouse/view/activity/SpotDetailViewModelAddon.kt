/*
 * Supplies the view model addon for the given model classes and returns no factory from
 * getFactory.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import androidx.lifecycle.ViewModelProvider

class SpotDetailViewModelAddon(classNameOfTheModel:Array<Class<*>>):app.viewmodel.addon.ViewModelAddon(*classNameOfTheModel) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
      return  null
    }
}
