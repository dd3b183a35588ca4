package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The hosted payment page that the add-card screen opens in a web view.
 */
@JsonClass(generateAdapter = true)
data class AddPaymentUrl(
    @Json(name = "paymentPageURL")
    val paymentPageURL: String?
)
