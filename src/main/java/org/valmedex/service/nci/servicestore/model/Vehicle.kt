/*
 * Holds a nullable vin string, with a Moshi-generated JSON adapter.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vehicle (
        val vin: String?
)
