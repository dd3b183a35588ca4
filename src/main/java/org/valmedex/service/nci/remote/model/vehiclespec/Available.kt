/*
 * Six required non-null Boolean flags, one per warning or lamp request.
 */
package org.valmedex.service.nci.remote.model.vehiclespec

data class Available(
    val absWarning: Boolean,
    val airbagWarning: Boolean,
    val brakeWarning: Boolean,
    val lampRequest : Boolean,
    val oilPressureWarning: Boolean,
    val tyrePressureWarning: Boolean
)
