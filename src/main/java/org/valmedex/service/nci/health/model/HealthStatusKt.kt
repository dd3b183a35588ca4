package org.valmedex.service.nci.health.model

import org.valmedex.service.nci.remote.model.LockStatus

/**
 * Changes the receiver in place and returns the same instance, so any holder of the original also
 * sees the cleared fields.
 */
fun HealthStatus.fixEmptyJsonAttributes(): HealthStatus {
    // A value equal to an all-default instance carries no data,
    // so it is cleared.
    if (
        malfunctionIndicatorLamps != null
        && malfunctionIndicatorLamps == MalfunctionIndicatorLamps()
    ) {
        malfunctionIndicatorLamps = null
    }

    if (
        pressure != null
        && pressure == Pressure()
    ) {
        pressure = null
    }

    if (
        lockStatus != null
        && lockStatus == LockStatus()
    ) {
        lockStatus = null
    }
    return this
}
