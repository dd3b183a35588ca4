/*
 * Holds one optional response code, read from JSON by its generated adapter.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Subscribe(
  @Json(name = "responseCode")
  val responseCode: String?
)
