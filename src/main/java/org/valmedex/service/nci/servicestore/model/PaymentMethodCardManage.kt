/*
 * Holds three nullable strings whose JSON keys are set by @Json, so userId is read and written
 * under the key externalId.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodCardManage(
	@field:Json(name = "externalId")
	val userId: String?,
	@field:Json(name = "countryCode")
	val countryCode: String?,
	@field:Json(name = "paymentMethodId")
	val paymentMethodId: String?
)
