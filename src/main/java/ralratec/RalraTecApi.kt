package ralratec

import org.valmedex.service.core.service.common.Shutdownable
import org.valmedex.service.nci.ralratec.model.SvtUserSettings

/**
 * Requests of the stolen-vehicle tracking service; each result comes back as a GetDataEvent on
 * the event bus.
 */
interface RalraTecApi : Shutdownable {
    fun requestVehicleColor(modelCode: String)

    fun postCoolingPeriodAsync(vin: String, coolingOff: Boolean)

    fun requestSecurityQuestion()

    fun requestCoolingPeriod(vin: String)

    fun requestPutUserSettings(vin: String, svtUserSettings: SvtUserSettings)

    fun requestUserSettings(vin: String, questionType: Int)

    fun requestPhoneNumber(vin: String)
}
