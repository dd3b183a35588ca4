package app.xdd.schedules

/**
 * The side of the car the driver sits on, which decides which seat heater is the driver's.
 */
enum class DriverSeat {
    DRIVER_SEAT_LEFT,
    DRIVER_SEAT_RIGHT
}
