/*
 * Holds two flags as strings, each defaulting to "false" when its argument is omitted.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payment(
	val generateInvoice: String = "false",
	val processPayments: String = "false"
)
