/*
 * Holds the fields of one discount record, tied to a product rate plan charge id, for Moshi to
 * read and write.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Discount(
    @Json(name = "applyDiscountTo")
    val applyDiscountTo: String?,
    @Json(name = "discountAmount")
    val discountAmount: String?,
    @Json(name = "discountCode")
    val discountCode: String?,
    @Json(name = "discountId")
    val discountId: String?,
    @Json(name = "discountLevel")
    val discountLevel: String?,
    @Json(name = "discountPercentage")
    val discountPercentage: Double?,
    @Json(name = "endDateCondition")
    val endDateCondition: String?,
    @Json(name = "productRatePlanChargeId")
    val productRatePlanChargeId: String?,
    @Json(name = "upToPeriods")
    val upToPeriods: Double?,
    @Json(name = "upToPeriodsType")
    val upToPeriodsType: String?,
    @Json(name = "valid")
    val valid: Boolean?
)
