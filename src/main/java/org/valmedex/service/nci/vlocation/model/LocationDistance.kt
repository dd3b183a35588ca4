/*
 * Holds two address lists, rows and a status. Every property is nullable and defaults to an empty
 * list or an empty string.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationDistance(
    val destination_addresses: List<String>? = listOf(),
    val origin_addresses: List<String>? = listOf(),
    val rows: List<Row>? = listOf(),
    val status: String? = ""
)
