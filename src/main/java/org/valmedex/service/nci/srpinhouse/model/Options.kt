/*
 * Parcelable JSON model of two optional boolean flags, includeTariffs and
 * filterEvsesAndConnectors, each null when its key is absent.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Options(
    @Json(name = "includeTariffs") val includeTariffs: Boolean? = null,
    @Json(name = "filterEvsesAndConnectors") val filterEvsesAndConnectors: Boolean? = null
) : Parcelable
