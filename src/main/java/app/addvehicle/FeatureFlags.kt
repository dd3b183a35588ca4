package app.addvehicle

import app.base.BaseApplication
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R

/**
 * The build's feature switches, read from its bool resources as NCIApplication reads its own.
 * The account's profile, vehicle pairing and user details go through OneID when it is on.
 */
object FeatureFlags {

    private fun flag(id: Int): Boolean = BaseApplication.getAppResources().getBoolean(id)

    fun isEnabled(): Boolean = NCIApplication.getFeatureEnabled() == true

    fun isOneIdEnabled(): Boolean = flag(R.bool.ONE_ID_ENABLED_RES)

    fun isOneIdOauthFlowEnabled(): Boolean = isOneIdEnabled() && flag(R.bool.ONE_ID_OAUTH_FLOW_RES)

    fun isAddVehicleEnabled(): Boolean = isOneIdEnabled()

    fun isUserProfileEnabled(): Boolean = isOneIdEnabled()

    fun isFeatureEnableForApp(): Boolean = isOneIdEnabled()

    fun isNavigationDisabled(): Boolean = flag(R.bool.NAVIGATION_DISABLED_RES)

    fun isNotificationHistoryEnabled(): Boolean = flag(R.bool.NOTIFICATION_HISTORY_ENABLED_RES)

    fun isAppHistoryEnabled(): Boolean = flag(R.bool.APP_HISTORY_ENABLED_RES)
}
