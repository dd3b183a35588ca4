/*
 * Holds a request body whose single GenerateDeviceRegisterData field serializes under the JSON key
 * "data" and is Parcelable.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

const val GENERATE_DEVICE_REGISTRATION = "RegisterDevice"

@Parcelize
@JsonClass(generateAdapter = true)
data class GenerateDeviceRegisterRequest(
        @Json(name = "data")
        val data: GenerateDeviceRegisterData
) : Parcelable
