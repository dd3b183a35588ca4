/*
 * Holds one JSON record: pressure attributes plus id and type strings.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val attributes: Pressure,
    val id: String,
    val type: String
)
