/*
 * Postal address made of five nullable strings. The JSON keys postal_code and StreetName differ
 * from the property names, and the class can be passed in Android parcels.
 */
package org.valmedex.service.nci.poi.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Address(
    @Json(name = "city") var city: String?,
    @Json(name = "country") var country: String?,
    @Json(name = "postal_code") var postCode: String?,
    @Json(name = "StreetName") var streetName: String?,
    @Json(name = "streetNumber") var streetNumber: String?
) : Parcelable
