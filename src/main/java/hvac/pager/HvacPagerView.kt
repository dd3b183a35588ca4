package hvac.pager

import org.valmedex.service.core.view.ScreenContract
import org.valmedex.service.nci.climate.model.SeatHeaterDefault
import org.valmedex.service.nci.garritix.model.SeatHeater
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.temperature.Temperature
import org.valmedex.service.nci.remote.model.temperature.TemperatureStatus

/**
 * The contract of the climate control screen, as ClimateControlCcs2IceViewModel calls it.
 */
interface HvacPagerView : ScreenContract {
    fun showVehicle(vehicle: Vehicle?)

    /** The climate state of the vehicle with the seat heaters, defaults and temperature range it offers. */
    fun showTemperatureState(
        seatHeater: SeatHeater?,
        seatHeaterDefault: SeatHeaterDefault?,
        temperature: Temperature?,
        temperatureStep: Float?,
        climateState: Int,
        statusCode: Int,
        temperatureStatus: TemperatureStatus
    )

    fun showErrorState()
}
