/*
 * Holds the list of legs parsed from a route's JSON object.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Route(
    val legs: List<Leg>
)
