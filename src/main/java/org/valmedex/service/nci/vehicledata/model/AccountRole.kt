/*
 * Enumerates four account role values: OWNER, SECONDARY, OWNER_SECONDARY and NO_VEHICLE.
 */
package org.valmedex.service.nci.vehicledata.model

enum class AccountRole {
    OWNER,

    SECONDARY,

    OWNER_SECONDARY,

    NO_VEHICLE
}
