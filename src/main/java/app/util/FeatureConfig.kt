package app.util

import app.base.BaseApplication
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R

/**
 * Switches that follow the build's brand, the current vehicle and the bool resources: the
 * premium brand's service texts and endpoints, and the EV wording of the maintenance errors.
 */
object FeatureConfig {

    val isEnabled: Boolean
        get() = NCIApplication.getInfinitiEuAccount() == true

    fun hsNewIndicators(): Boolean = BaseApplication.getAppResources().getBoolean(R.bool.HS_NEW_INDICATORS_RES)

    fun isCountryLocked(): Boolean = BaseApplication.getAppResources().getBoolean(R.bool.COUNTRY_LOCKED_RES)

    fun useAlternateCockpitError(): Boolean = NCIApplication.getInstance()?.getCurrentVehicle()?.isEvVehicle == true

    fun useAlternateMaintenanceError(): Boolean = useAlternateCockpitError()
}
