/*
 * Supplies CreationExtras for a view model lookup: it uses the producer's result, and falls back
 * to the activity's defaults when the producer is null or returns null.
 */
package org.valmedex.service.nci.climate.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val producer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
