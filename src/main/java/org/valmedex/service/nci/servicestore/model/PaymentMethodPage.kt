/*
 * Carries userId, paymentPageId, zuoraAccountId and language; only the first two may be null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodPage(
    @Json(name = "userId") val userId: String?,
    @Json(name = "paymentPageId") val paymentPageId: String?,
    @Json(name = "zuoraAccountId") val zuoraAccountId: String,
    @Json(name = "language") val language: String
)
