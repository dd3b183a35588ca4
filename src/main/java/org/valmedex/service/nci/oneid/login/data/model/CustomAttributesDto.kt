/*
 * Holds one optional subCountry string, null by default, for JSON mapping.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomAttributesDto(
  var subCountry: String? = null,
)
