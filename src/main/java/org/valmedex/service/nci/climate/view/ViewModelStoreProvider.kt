/*
 * Gives the activity's ViewModelStore when invoked, reading it from the activity on each call.
 */
package org.valmedex.service.nci.climate.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
