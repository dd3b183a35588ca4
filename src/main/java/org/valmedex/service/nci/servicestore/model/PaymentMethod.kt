/*
 * Holds paymentType and paymentMethodId, each with a default that is used when its argument is
 * omitted.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethod(
	val paymentType: String = "CC",
	val paymentMethodId: String = ""
)
