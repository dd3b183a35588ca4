package org.valmedex.service.nci.login.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * App version information returned by the server.
 */
@JsonClass(generateAdapter = true)
data class AppVersion(

    @Json(name = "lastPublishedBuild")
    val lastPublishedBuild: String?,

    @Json(name = "lastPublishedVersion")
    val lastPublishedVersion: String?,

    @Json(name = "minimumRequiredBuild")
    val minimumRequiredBuild: String?,

    @Json(name = "minimumRequiredVersion")
    val minimumRequiredVersion: String?,

    @Json(name = "minimumTermsAndConditions")
    val minimumTermsAndConditions: String?,

    @Json(name = "platform")
    val platform: String?,

    @Json(name = "minimumRequirediOSOSVersion")
    val minimumRequirediOSVersion: String?,

    @Json(name = "minimumRequiredAndroidOsVersion")
    val minimumRequiredAndroidVersion: String?
)
