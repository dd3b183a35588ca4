/*
 * Sends server calls through BaseService.handleCall in response to unit settings callbacks. A
 * successful load posts the settings back to the server, and a failure starts a new fetch. Each
 * call gets an API key for its operation name and passes a matching event name.
 */
package unitsettings2

import app.server2.ServerProvider
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.nci.unitsettings.model.UnitSettings

class UnitSettingsViewModel : BaseService(), UnitSettingsView {

    override fun onUnitSettingsLoaded(unitSettings: UnitSettings) {
        sendUnitSettings(unitSettings)
    }

    override fun onUnitSettingsFailed() {
        fetchUnitSettings()
    }

    private fun fetchUnitSettings() {
        val apiKey: String = getApiKey(null as String?, "get_unit_settings")
        // Reaches the server by casting application.appSettings to ServerProvider. The cast throws
        // if appSettings has any other type.
        handleCall((application.appSettings as ServerProvider).unitSettingsServer.getUnitSettings(), apiKey, "get_unit_settings", "EVENT_GET_UNIT_SETTINGS")
    }

    private fun sendUnitSettings(unitSettings: UnitSettings) {
        val apiKey: String = getApiKey(null as String?, "post_unit_settings")
        handleCall((application.appSettings as ServerProvider).unitSettingsServer.updateUnitSettings(unitSettings), apiKey, "post_unit_settings", "EVENT_POST_UNIT_SETTINGS")
    }
}
