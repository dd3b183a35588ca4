/*
 * Declares the order preview shape that its Moshi adapter reads and writes; every property is
 * nullable and has no default, so any absent field simply becomes null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderPreview(
    @Json(name = "discounts") val discounts: List<Discount>?,
    @Json(name = "defaultPaymentMethodId") val defaultPaymentMethodId: String?,
    @Json(name = "paymentMethods") val paymentMethods: List<PaymentMethods>?,
    @Json(name = "paymentPageId") val paymentPageId: String?,
    @Json(name = "previewResult") val previewResult: PreviewResult?,
    @Json(name = "responseCode") val responseCode: String?,
)
