/*
 * Top-level holder whose only property is the required Data, carrying id, type and attributes.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

data class VehicleSpecification(
    val data: Data,
)
