/*
 * Lists ten fixed warning kinds as an enum; their order sets each constant's ordinal.
 */
package org.valmedex.service.nci.health.model

enum class Warning {
    TYRE_PRESSURE,
    BRAKE,
    ABS,
    AIRBAG,
    MIL,
    OIL_PRESSURE,
    ELECTRIC_SHIFT_CONTROL,
    BATTERY_WARNING,
    POWER_STEERING,
    POWER_LIMITATION_INDICATOR,
}
