/*
 * Holds a locale code in langCountry and a GDPR link, and splits the code into upper-cased parts.
 */
package org.valmedex.service.nci.accountcreation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Locale

/**
 * Represents values of langCountry and gdprUrl data
 */
@JsonClass(generateAdapter = true)
data class LangCountryAndGdpr(
    @Json(name = "langCountry")
    var langCountry: String,
    
    @Json(name = "gdprUrl")
    var gdprUrl: String
) {
    
    /**
     * Recomputed on every read: "en_gb" gives "GB". A code with no underscore makes index 1 throw
     * IndexOutOfBoundsException.
     */
    val country: String
        get() = langCountry.uppercase(Locale.ROOT).split("_")[1]
    
    val language: String
        get() = langCountry.uppercase(Locale.ROOT).split("_")[0]
}
