package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The billing account of a subscription order; the last four fields are only sent for a paid
 * order.
 */
@JsonClass(generateAdapter = true)
data class Account(
    @Json(name = "accountNumber")
    val accountNumber: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "currency")
    val currency: String?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "batch")
    val batch: String? = null,
    @Json(name = "invoiceTemplateId")
    val invoiceTemplateId: String? = null,
    @Json(name = "autoPay")
    val autoPay: String? = null,
    @Json(name = "billCycleDay")
    val billCycleDay: String? = null
)
