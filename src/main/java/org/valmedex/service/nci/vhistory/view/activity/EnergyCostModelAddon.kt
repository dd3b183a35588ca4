package org.valmedex.service.nci.vhistory.view.activity

import app.viewmodel.addon.ViewModelAddon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class EnergyCostModelAddon(classes: Array<out Class<out ViewModel>?>?) :
    ViewModelAddon(*classes!!) {
    override fun getFactory(classNameOfTheModel: Class<*>): ViewModelProvider.Factory? {
        return null
    }
}
