/*
 * A Moshi-mapped response holding a nullable list of Invoices under the invoices key.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PreviewResult(
    @Json(name = "invoices")
    public val invoices: List<Invoices>?
)
