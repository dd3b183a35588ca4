/*
 * Pairs an optional type string with optional attributes for the request's data object, and both
 * default to null.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserRequestData(
  var type: String? = null,
  var attributes: CreateUserRequestAttributes? = null,
)
