/*
 * Holds a resource's type, id and nested CreateUserAttributes, each optional and defaulting to
 * null.
 */
package org.valmedex.service.nci.oneid.login.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateUserData(
    var type: String? = null,
    var id: String? = null,
    var attributes: CreateUserAttributes? = null
)
