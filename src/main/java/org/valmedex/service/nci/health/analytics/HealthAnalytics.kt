/*
 * Reports analytics for the vehicle health screens through AnalyticsTracker. Each public method
 * builds one event and fills its parameters in the receiver lambda with putTruncatedString or
 * putLongIfNotNull. The event is named either directly through logEvent or by the tracker helpers
 * logButtonTapEvent and logCardTapEvent. The object keeps no state; the only shared data are the
 * private constant strings at the bottom, used as tab types and as indicator keys. Refresh events
 * pair a pull-down with its completion time, tab and indicator taps carry fixed strings, and card
 * events take their type from the caller.
 */
package org.valmedex.service.nci.health.analytics

import analytics3.AnalyticsScreen
import analytics3.AnalyticsTracker

object HealthAnalytics {

    fun logPullDownRefresh(screen: AnalyticsScreen) {
        AnalyticsTracker.logEvent(name = "pull_down_refresh") {
            AnalyticsTracker.putTruncatedString(this, "refresh", "screen_" + screen.key)
        }
    }

    /**
     * responseTime is a non-null Long, so putLongIfNotNull is always handed a value from this
     * method.
     */
    fun logRefreshComplete(screen: AnalyticsScreen, responseTime: Long) {
        AnalyticsTracker.logEvent(name = "refresh_complete") {
            // The parameter key varies with the screen and the value is the elapsed time, unlike
            // pull_down_refresh, which keeps a fixed key and puts the screen in the value. A
            // screen whose key is "health" reports key "screen_health".
            AnalyticsTracker.putLongIfNotNull(this, "screen_" + screen.key, responseTime)
        }
    }

    /**
     * Tab taps go through logButtonTapEvent instead of logEvent, so the tracker supplies the event
     * name; the only parameter is tab_type, "health" here and "security" in
     * logVehicleSecurityOnTap.
     */
    fun logVehicleHealthOnTap() {
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "tab_type", VEHICLE_HEALTH_TYPE)
        }
    }

    fun logVehicleSecurityOnTap() {
        AnalyticsTracker.logButtonTapEvent {
            AnalyticsTracker.putTruncatedString(this, "tab_type", VEHICLE_SECURITY_TYPE)
        }
    }

    /**
     * Each indicator tap logs a "tap_button" event whose single parameter uses the same string as
     * key and value, for example key "brake" with value "brake". The indicator is therefore
     * identified by which key is present, and a new indicator needs its own constant.
     */
    fun logABSOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, ANTI_BRAKING_SYSTEM, ANTI_BRAKING_SYSTEM)
        }
    }

    fun logBatteryWarningOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, BATTERY_WARNING, BATTERY_WARNING)
        }
    }

    fun logBrakeOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, BRAKE, BRAKE)
        }
    }

    fun logDoorLockOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, DOOR_LOCK, DOOR_LOCK)
        }
    }

    fun logDoorOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, DOOR, DOOR)
        }
    }

    fun logElectricShiftOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, ELECTRIC_SHIFT_CONTROL, ELECTRIC_SHIFT_CONTROL)
        }
    }

    fun logEngineOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, ENGINE_MIL, ENGINE_MIL)
        }
    }

    fun logHazardLampOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, HAZARD_LAMP, HAZARD_LAMP)
        }
    }

    fun logOilPressureOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, OIL_PRESSURE, OIL_PRESSURE)
        }
    }

    /**
     * Follows the same pattern as the OnTap methods, sending key and value
     * "power_limitation_indicator".
     */
    fun logPowerLimitationIndicator() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, POWER_LIMITATION_INDICATOR, POWER_LIMITATION_INDICATOR)
        }
    }

    fun logPowerSteeringOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, POWER_STEERING, POWER_STEERING)
        }
    }

    fun logSunRoofOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, SUNROOF, SUNROOF)
        }
    }

    fun logTrunkOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, TRUNK, TRUNK)
        }
    }

    fun logTyrePressureOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, TYRE_PRESSURE, TYRE_PRESSURE)
        }
    }

    fun logWindowOnTap() {
        AnalyticsTracker.logEvent(name = "tap_button") {
            AnalyticsTracker.putTruncatedString(this, WINDOW, WINDOW)
        }
    }

    /**
     * type is passed through as given, so the caller sets the card type vocabulary.
     */
    fun logVehicleHealthCardOpen(type: String) {
        AnalyticsTracker.logEvent(name = "health_card_open") {
            AnalyticsTracker.putTruncatedString(this, "type", type)
        }
    }

    /**
     * Unlike logVehicleHealthCardOpen, which uses event "health_card_open" and key "type", this
     * goes through logCardTapEvent with key "card_type", so the same type string lands under
     * different keys in the two events.
     */
    fun logVehicleHealthCardEvent(type: String) {
        AnalyticsTracker.logCardTapEvent {
            AnalyticsTracker.putTruncatedString(this, "card_type", type)
        }
    }

    private const val VEHICLE_SECURITY_TYPE = "security"
    private const val VEHICLE_HEALTH_TYPE = "health"

    /**
     * Indicator keys, each also sent as its own value. Analytics queries match the string text, so
     * renaming a constant changes nothing, but editing its text splits the data.
     */
    private const val ANTI_BRAKING_SYSTEM = "anti_braking_system"
    private const val BATTERY_WARNING = "12v_battery_warning"
    private const val BRAKE = "brake"
    private const val DOOR_LOCK = "door_lock"
    private const val DOOR = "door"
    private const val ELECTRIC_SHIFT_CONTROL = "electric_shift_control"
    private const val ENGINE_MIL = "engine_mil"
    private const val HAZARD_LAMP = "hazard_lamp"
    private const val OIL_PRESSURE = "oil_pressure"
    private const val POWER_LIMITATION_INDICATOR = "power_limitation_indicator"
    private const val POWER_STEERING = "power_steering"
    private const val SUNROOF = "sunroof"
    private const val TRUNK = "trunk"
    /**
     * The reported text is "tire_pressure" even though the constant and method say tyre, so
     * queries must use the string value.
     */
    private const val TYRE_PRESSURE = "tire_pressure"
    private const val WINDOW = "window"
}
