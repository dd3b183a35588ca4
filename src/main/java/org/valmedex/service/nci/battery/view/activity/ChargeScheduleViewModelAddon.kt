/*
 * Supplies the charge schedule view-model addon; getFactory returns null for every class.
 */
package org.valmedex.service.nci.battery.view.activity

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.addon.ViewModelAddon

class ChargeScheduleViewModelAddon internal constructor(vararg clazz: Class<*>) :
    ViewModelAddon(*clazz) {
    override fun getFactory(clazz: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
