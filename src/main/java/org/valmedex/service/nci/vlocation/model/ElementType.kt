/*
 * Text and value pair whose fields default to empty and zero.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElementType(val text: String? = "", val value: Long? = 0)
