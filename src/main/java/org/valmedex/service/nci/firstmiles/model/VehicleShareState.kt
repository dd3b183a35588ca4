/*
 * Names the three states a vehicle share can be in.
 */
package org.valmedex.service.nci.firstmiles.model

enum class VehicleShareState {
    EXCEEDED_MAX_LIMIT,
    COOLDOWN_PERIOD_INCOMPLETE,
    VEHICLE_SHARE_ENABLED
}
