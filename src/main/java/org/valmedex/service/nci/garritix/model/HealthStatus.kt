/*
 * Wraps one optional HealthStatusAvailable so that Moshi can read it from JSON and Android can
 * pass it inside a Parcel.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HealthStatus(@Json(name = "available") val available: HealthStatusAvailable?) : Parcelable
