/*
 * Holds one required Int, maxNumber, with no range check applied.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

data class AvailableXX(
    val maxNumber: Int
)
