/*
 * Support contacts returned for a country and brand. Every field defaults to null, so any field
 * missing from the response stays null.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactSupportModel(@Json(name = "supportMailId") var supportMailId: String? = null,
                               @Json(name = "localCustomerServiceContact") var localCustomerServiceContact: String? = null,
                               @Json(name = "onlineContactUrl") var onlineContactUrl: String? = null)
