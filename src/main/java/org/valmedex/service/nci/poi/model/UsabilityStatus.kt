/*
 * Lists usability states, each read from and written to JSON under a mixed-case name, such as
 * "UnAvailable" for UNAVAILABLE.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.Json

enum class UsabilityStatus {
    @Json(name="Available")
    AVAILABLE,

    @Json(name="UnAvailable")
    UNAVAILABLE,

    @Json(name="Reserved")
    RESERVED,

    @Json(name="Occupied")
    OCCUPIED,

    @Json(name="Faulted")
    FAULTED,

    @Json(name="Offline")
    OFFLINE
}
