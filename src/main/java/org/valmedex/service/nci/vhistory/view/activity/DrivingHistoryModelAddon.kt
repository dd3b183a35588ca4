/*
 * Passes the given ViewModel classes to ViewModelAddon and supplies no factory, since getFactory
 * returns null for every class; a null array throws at the !!.
 */
package org.valmedex.service.nci.vhistory.view.activity

import app.viewmodel.addon.ViewModelAddon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DrivingHistoryModelAddon(classes: Array<out Class<out ViewModel>?>?) : ViewModelAddon(*classes!!) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? = null
}
