/*
 * Request body wrapper holding an optional, mutable data object that is null by default.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserRequest(
  var data: CreateUserRequestData? = null,
)
