/*
 * Returns the activity's default ViewModelProvider.Factory when invoked, reading it again on each
 * call.
 */
package org.valmedex.service.nci.climate.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
