/*
 * Holds a reply's two optional update flags and optional terms text, with @Json names that match
 * the keys used by the status adapter.
 */
package org.valmedex.service.nci.serviceupdate.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceUpdateVersionStatus(@field:Json(name = "termsAndConditionUpdate")
                                      val termsAndConditionUpdate: Boolean?,
                                      @field:Json(name = "versionUpdate")
                                      val versionUpdate: Boolean?,
                                      @field:Json(name = "termsContent")
                                      val termsContent: String?) {

    companion object {
        /**
         * String values for a declined or accepted terms answer, reachable as
         * ServiceUpdateVersionStatus.TERMS_AND_CONDITIONS_ACCEPTED without an instance.
         */
        const val TERMS_AND_CONDITIONS_DECLINED = "declined"
        const val TERMS_AND_CONDITIONS_ACCEPTED = "accepted"
    }
}
