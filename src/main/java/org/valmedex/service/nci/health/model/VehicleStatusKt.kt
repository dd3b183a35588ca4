/*
 * Gives the compiled file class the JVM name VehicleStatusKt and holds a clean-up step to run on a
 * parsed VehicleStatus before its attributes are read.
 */
@file:JvmName("VehicleStatusKt")

package org.valmedex.service.nci.health.model

import org.valmedex.service.nci.remote.model.LockStatus

/**
 * Clears attributes that equal an all-default instance, i.e. that were parsed from an empty JSON object.
 */
fun VehicleStatus.fixEmptyJsonAttributes(): VehicleStatus {
    // apply changes the receiver in place and returns that same instance, so any caller holding
    // the original also sees the nulled attributes.
    return this.apply {
        val mil = this.healthStatus?.malfunctionIndicatorLamps
        val pressure = this.tyrePressure
        val lock = this.lockStatus

        // The check compares against a freshly built no-argument instance, so an attributes object
        // that differs from it in even one field is kept.
        val brokenHealthStatusAttributes = mil?.attributes != null && mil.attributes == MalfunctionIndicatorLamps()
        if (brokenHealthStatusAttributes) mil?.attributes = null

        val brokenTyrePressureAttributes = pressure?.attributes != null && pressure.attributes == Pressure()
        if (brokenTyrePressureAttributes) pressure?.attributes = null

        val brokenLockStatusAttributes = lock?.attributes != null && lock.attributes == LockStatus()
        if (brokenLockStatusAttributes) lock?.attributes = null
    }
}
