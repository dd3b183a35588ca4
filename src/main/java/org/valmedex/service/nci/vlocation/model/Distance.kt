/*
 * Moshi-mapped pair of a text and a numeric value, either of which may be absent.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Distance(val text: String?,
                    val value: Long?)
