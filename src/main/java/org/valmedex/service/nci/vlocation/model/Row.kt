/*
 * Holds a row's elements; an absent key yields an empty list.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Row(
    val elements: List<Element>? = emptyList()
)
