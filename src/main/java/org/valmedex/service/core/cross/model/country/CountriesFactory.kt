/*
 * Serves countries from the list held by NCIApplication, looked up by name or code, with names
 * localized from the device locale when no entry fits or a build check asks for it. getInstance
 * makes one shared holder whose init block copies in NCIApplication.countries. getCountryByCode
 * builds localized names with Locale.Builder and logs locale details. getCountry() reads the
 * device region, and getValmedexSupportedLanguage maps a language code to one of a fixed set of
 * upper-case codes.
 */
package org.valmedex.service.core.cross.model.country

import android.text.TextUtils
import androidx.annotation.Keep
import app.logging.NciLog
import app.util.LocaleHelper
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.ArrayList
import java.util.IllformedLocaleException
import java.util.Locale

@Keep
class CountriesFactory private constructor(
    var countries: List<Country>? = ArrayList()
) {
    init {
        countries = NCIApplication.countries
    }

    companion object {
        private var instance: CountriesFactory? = null

        /**
         * Creates the holder on the first call and returns that same object after that; the null
         * check has no locking.
         */
        @JvmStatic
        fun getInstance(): CountriesFactory =
            instance ?: CountriesFactory().apply { instance = this }
    }

    /**
     * Matches the exact, case-sensitive name; a null list or no match gives Country() with the
     * device-locale defaults.
     */
    fun getCountry(name: String): Country {
        return countries?.find { TextUtils.equals(name, it.name) } ?: Country()
    }

    /**
     * Returns the default locale's region, e.g. "US" for en-US; with no region it takes the second
     * '-' part of the language tag, or null for a tag like "en".
     */
    fun getCountry(): String? {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) {
            val localeName = locale.toLanguageTag().split("-")
            if (localeName.size >= 2) localeName[1] else null
        } else
            Locale.getDefault().country
    }


    /**
     * A Country built here from a localized name takes its code from Country's default, not from
     * code. Ill-formed regions such as "F1" make Locale.Builder throw IllformedLocaleException,
     * which each branch catches.
     */
    fun getCountryByCode(code: String): Country {
        if (countries != null) {
            NciLog.warnDefault("CountriesFactory  getCountryByCode() default country code =" + Locale.getDefault().language)
            NciLog.warnDefault("CountriesFactory  getCountryByCode() profile country code =" + code)
        }
        val country = countries?.find { TextUtils.equals(code, it.code) }

        country?.let {
            var countryNameByCode = country
            // On this branch a matched entry is relabelled only under an Arabic locale, and is
            // kept as it is when the region fails to build.
            if (NCIApplication.isNissanGomEu() || NCIApplication.isInfinitiGom()) {
                if (LocaleHelper.isArabic()) {
                    try {
                        countryNameByCode = Country(
                            Locale.Builder().setLanguage(Locale.getDefault().language)
                                .setRegion(code).build().displayCountry
                        )
                    } catch (ex: IllformedLocaleException) {
                        NciLog.warnDefault("Ill formed exception encountered: " + ex.message)
                    }
                }
            } else {
                NciLog.warnDefault("CountriesFactory  getCountryByCode() return country =" + countryNameByCode)
                // In every other build a matched entry is relabelled with the region's name in the
                // default display language, e.g. "France" for FR under English.
                try {
                    val countryName = Locale.Builder().setLanguage(Locale.getDefault().language)
                        .setRegion(code).build().displayCountry
                    countryNameByCode = Country(countryName)
                } catch (ex: IllformedLocaleException) {
                    NciLog.warnDefault("Ill formed exception encountered: " + ex.message)
                }
            }

            return countryNameByCode

        }
        // With no match or a null list, the code is localized directly, falling back to the device
        // locale's own country name.
        try {
            val countryName =
                Locale.Builder().setLanguage(Locale.getDefault().language).setRegion(code)
                    .build().displayCountry
            return Country(countryName)
        } catch (ex: IllformedLocaleException) {
            NciLog.warnDefault("Ill formed exception encountered: " + ex.message)
            return Country(Locale.getDefault().displayCountry)
        }

    }

    /**
     * The first matching prefix of the lowercased input wins; iw and he give HE, nb and nn give
     * NO, and anything else, even "", gives EN. Example: "pt-BR" gives "PT", and "zh" gives "EN".
     */
    fun getValmedexSupportedLanguage(languageCode: String) =
        when {
            languageCode.lowercase().startsWith("bg") -> "BG"
            languageCode.lowercase().startsWith("cs") -> "CS"
            languageCode.lowercase().startsWith("da") -> "DA"
            languageCode.lowercase().startsWith("de") -> "DE"
            languageCode.lowercase().startsWith("el") -> "EL"
            languageCode.lowercase().startsWith("es") -> "ES"
            languageCode.lowercase().startsWith("fi") -> "FI"
            languageCode.lowercase().startsWith("fr") -> "FR"
            (languageCode.lowercase().startsWith("iw") || languageCode.lowercase().startsWith("he")) -> "HE"
            languageCode.lowercase().startsWith("hr") -> "HR"
            languageCode.lowercase().startsWith("hu") -> "HU"
            languageCode.lowercase().startsWith("it") -> "IT"
            (languageCode.lowercase().startsWith("nb") || languageCode.lowercase().startsWith("nn")) -> "NO"
            languageCode.lowercase().startsWith("nl") -> "NL"
            languageCode.lowercase().startsWith("pl") -> "PL"
            languageCode.lowercase().startsWith("pt") -> "PT"
            languageCode.lowercase().startsWith("ro") -> "RO"
            languageCode.lowercase().startsWith("ru") -> "RU"
            languageCode.lowercase().startsWith("sk") -> "SK"
            languageCode.lowercase().startsWith("sl") -> "SL"
            languageCode.lowercase().startsWith("sr") -> "SR"
            languageCode.lowercase().startsWith("sv") -> "SV"
            languageCode.lowercase().startsWith("uk") -> "UK"
            languageCode.lowercase().startsWith("ar") -> "AR"
            languageCode.lowercase().startsWith("th") -> "TH"
            else -> "EN"
        }
}
