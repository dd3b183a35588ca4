/*
 * Holds four optional user attributes, each nullable and defaulting to null, with Moshi adapter
 * generation enabled.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserAttributes(
    var realm: String? = null,
    var idp: String? = null,
    var ropId: String? = null,
    var fid: String? = null
)
