/*
 * Supplies the activity's view model addon for the given model classes, and it returns no custom
 * factory for any of them.
 */
package org.valmedex.service.nci.srpinhouse.view.activity

import app.viewmodel.addon.ViewModelAddon
import androidx.lifecycle.ViewModelProvider

public class RoutePlannerViewModelAddOn(
    modelClasses: Array<Class<*>>
) : ViewModelAddon(*modelClasses) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
}
