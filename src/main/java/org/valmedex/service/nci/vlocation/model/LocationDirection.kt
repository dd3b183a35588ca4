/*
 * Holds a list of Route entries and a status string, both non-nullable.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationDirection(
    val routes: List<Route>,
    val status: String
)
