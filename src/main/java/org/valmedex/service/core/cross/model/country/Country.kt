/*
 * Holds a country's display name and code, serialized by Moshi and passed in Parcels. Omitted
 * arguments take companion values computed once when the class first loads: the default locale's
 * display country at that time and NCIApplication's locale code.
 */
package org.valmedex.service.core.cross.model.country

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Locale
import org.valmedex.service.nci.garritix.NCIApplication

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class Country(
    @Json(name = "name")
    val name: String = unknownCountryName,
    @Json(name = "code")
    val code: String = unknownCountryCode
) : Parcelable {

    companion object {
        private var unknownCountryName = Locale.getDefault().displayCountry
        private var unknownCountryCode = NCIApplication.getInstance().countryCodeFromLocale
    }
}
