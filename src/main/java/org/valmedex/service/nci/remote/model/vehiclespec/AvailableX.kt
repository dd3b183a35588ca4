/*
 * Two required Boolean flags, for door status and lock status.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

data class AvailableX(
    val doorStatus: Boolean,
    val lockStatus: Boolean
)
