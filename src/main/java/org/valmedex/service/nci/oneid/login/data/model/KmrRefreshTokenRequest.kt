/*
 * Request body holding an optional scope, serialized by a Moshi-generated adapter.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KmrRefreshTokenRequest(
  var scope: String? = null
)
