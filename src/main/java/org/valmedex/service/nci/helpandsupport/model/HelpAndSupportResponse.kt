/*
 * Moshi's generated adapter parses a response whose data field is a mutable list of HelpAndSupport
 * entries.
 */
package org.valmedex.service.nci.helpandsupport.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpAndSupportResponse(
    var data: MutableList<HelpAndSupport>
)
