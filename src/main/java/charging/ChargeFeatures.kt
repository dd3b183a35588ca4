package charging

import app.base.BaseApplication
import org.valmedex.service.nci.garritix.NCIApplication
import resources.R

/**
 * The build's switches for the charge offer that the service store shows as a banner: the finance
 * build, and the charge offer itself (one bool in the resources).
 */
object ChargeFeatures {
    @JvmStatic
    fun isRciEnabled(): Boolean = NCIApplication.isRCIBuild()

    @JvmStatic
    fun isChargeEligible(): Boolean =
        BaseApplication.getAppResources().getBoolean(R.bool.CHARGE_ELIGIBLE_RES)
}
