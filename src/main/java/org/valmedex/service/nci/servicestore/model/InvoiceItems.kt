package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data object for Invoice Items.
 * Invoice items are found in an Invoice.
 *
 * @param amountWithoutTax [Double]? basic service cost excluding tax.
 * @param chargeName [String]? name of service.
 * @param processingType [String]? processing type.
 * @param productName [String]? product name.
 * @param productRatePlanChargeId [String]? product rate plan charge id.
 * @param serviceEndDate [String]?, the end date of the service period the invoice item is for.
 * @param serviceStartDate [String]?, the start date of the service period the invoice item is for.
 * @param taxAmount [Double]? tax that applies to the charge.
 */
@JsonClass(generateAdapter = true)
@Suppress("Unused")
data class InvoiceItems(
    @Json(name = "amountWithoutTax") val amountWithoutTax: Double?,
    @Json(name = "chargeName") val chargeName: String?,
    @Json(name = "processingType") val processingType: String?,
    @Json(name = "productName") val productName: String?,
    @Json(name = "productRatePlanChargeId") val productRatePlanChargeId: String?,
    @Json(name = "serviceEndDate") val serviceEndDate: String?,
    @Json(name = "serviceStartDate") val serviceStartDate: String?,
    @Json(name = "taxAmount") val taxAmount: Double?,
)
