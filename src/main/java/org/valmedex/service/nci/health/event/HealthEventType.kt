/*
 * String keys for health events; the tyre pressure value lacks the EVENT_ prefix its constant name
 * carries.
 */
package org.valmedex.service.nci.health.event

object HealthEventType {
    const val EVENT_GET_HEALTH_STATUS_V2 = "EVENT_GET_HEALTH_STATUS_V2"
    const val EVENT_GET_HEALTH_STATUS = "EVENT_GET_HEALTH_STATUS"
    const val EVENT_GET_VEHICLE_HEALTH_STATUS = "EVENT_GET_VEHICLE_HEALTH_STATUS"
    const val EVENT_GET_TYRE_PRESSURE = "GET_TYRE_PRESSURE"
}
