/*
 * Holds the optional realm and idp strings sent as request attributes, both null by default.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserRequestAttributes(
  var realm: String? = null,
  var idp: String? = null,
)
