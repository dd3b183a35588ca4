package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json

/**
 * The hosted payment page that the add-card screen opens in a web view.
 */
data class AddPaymentUrl(
    @Json(name = "paymentPageURL")
    val paymentPageURL: String?
)
