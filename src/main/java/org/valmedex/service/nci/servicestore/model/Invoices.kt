package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data object for Invoices.
 *
 * @param amount Double?, basic service cost including tax.
 * @param amountWithoutTax [Double]? basic service cost excluding tax.
 * @param invoiceItems [List]?, of [InvoiceItems].
 * @param targetDate [String]?, the target date of the invoice.
 * @param taxAmount [Double]? tax that applies to the charge.
 */
@JsonClass(generateAdapter = true)
@Suppress("Unused")
data class Invoices(
    @Json(name = "invoiceItems") val invoiceItems: List<InvoiceItems?>?,
    @Json(name = "targetDate") val targetDate: String?,
    @Json(name = "taxAmount") val taxAmount: Double?,
    @Json(name = "amountWithoutTax") val amountWithoutTax: Double?,
    @Json(name = "amount") val amount: Double?,
)
