/*
 * Parcelable model of one rate plan charge, with six nullable fields filled by a Moshi-generated
 * adapter. The JSON key "price" maps to the productPrice property, and every other key matches its
 * property name.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RatePlansCharges(
    @Json(name = "recurringPrice")
    val recurringPrice: Double?,
    @Json(name = "price")
    val productPrice: Double?,
    @Json(name = "billingPeriod")
    val billingPeriod: String?,
    @Json(name = "oneTimePrice")
    val oneTimePrice: Int?,
    @Json(name = "currency")
    val currency: String?,
    @Json(name = "zuoraId")
    val zuoraId: String?
) : Parcelable
