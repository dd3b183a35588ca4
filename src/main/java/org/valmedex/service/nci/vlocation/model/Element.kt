/*
 * Pairs a distance and a duration, each an optional ElementType.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Element(val distance: ElementType?,
                   val duration: ElementType?)
