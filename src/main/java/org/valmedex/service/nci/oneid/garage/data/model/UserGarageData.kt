/*
 * Holds one garage data object's optional type and attributes for Moshi parsing.
 */
package org.valmedex.service.nci.oneid.garage.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGarageData(
    var type: String? = null,
    var attributes: UserGarageAttributes? = null
)
