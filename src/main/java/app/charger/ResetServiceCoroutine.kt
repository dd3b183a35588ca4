/*
 * Calls reset on the calendar service from the app component, with no check of vehicle or user
 * state.
 */
package app.charger

import app.di.registry.ServiceRegistry
import org.valmedex.service.nci.garritix.NCIApplication

internal class ResetServiceCoroutine {
    // Runs without any vehicle check
    suspend operator fun invoke() {
        (NCIApplication.getInstance().getAppComponent() as ServiceRegistry).calendarService.reset()
    }
}
