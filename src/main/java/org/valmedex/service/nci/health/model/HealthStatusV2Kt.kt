package org.valmedex.service.nci.health.model

/**
 * Mutates the nested objects in place and returns the same receiver.
 */
fun HealthStatusV2.fixEmptyJsonAttributes(): HealthStatusV2 {
    // An attributes value equal to an all-default instance carries no data,
    // so it is cleared.
    if (
        healthStatus?.malfunctionIndicatorLamps?.attributes != null
        && healthStatus?.malfunctionIndicatorLamps?.attributes == MalfunctionIndicatorLamps()
    ) {
        // The check above ensured every link is non-null, so this assignment always runs.
        healthStatus?.malfunctionIndicatorLamps?.attributes = null
    }

    if (
        tyrePressure?.attributes != null
        && tyrePressure?.attributes == Pressure()
    ) {
        tyrePressure?.attributes = null
    }
    return this
}
