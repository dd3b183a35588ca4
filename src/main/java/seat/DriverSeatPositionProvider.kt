package seat

import app.xdd.schedules.DriverSeat
import org.valmedex.service.nci.garritix.NCIApplication

/**
 * Tells on which side the driver sits, from the driver position the preferences keep:
 * 0 is left, any other value right.
 */
class DriverSeatPositionProvider {
    val driverSeatPosition: DriverSeat
        get() = if (NCIApplication.getInstance2().bridge.getDriverPosition() == 0) {
            DriverSeat.DRIVER_SEAT_LEFT
        } else {
            DriverSeat.DRIVER_SEAT_RIGHT
        }
}
