/*
 * Wraps one non-null Data value as a JSON object with a single data key.
 */
package org.valmedex.service.nci.health.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XFKTyrPressure(
        val data: Data
)
