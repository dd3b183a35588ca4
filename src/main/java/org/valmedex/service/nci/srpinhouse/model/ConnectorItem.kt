/*
 * Describes one connector with six nullable fields, read from snake_case JSON keys and made
 * Parcelable so it can be passed in a Bundle or Intent.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every parameter defaults to null, so an absent key and an explicit JSON null give the same
 * result.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ConnectorItem (
    @Json(name = "standard") val standard: String? = null,
    @Json(name = "max_amperage") val maxAmperage: Int? = null,
    @Json(name = "max_voltage") val maxVoltage: Int? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "power") val power: Double? = null,
    @Json(name = "power_type") val powerType: String? = null
) : Parcelable
