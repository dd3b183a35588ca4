/*
 * Wraps one Attributes value together with its String id and type.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

data class Data(
    val attributes: Attributes,
    val id: String,
    val type: String
)
