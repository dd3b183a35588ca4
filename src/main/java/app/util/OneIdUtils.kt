/*
 * Builds the web and OAuth URLs the app opens for account, legal and vehicle pages, filling most
 * of them with client, country, language and brand query parameters taken from the user profile,
 * the device locale and the time zone. Endpoint values are read once from ServerEndpoints when the
 * object is first touched. getLoginUrl runs the PKCE step: it generates a verifier, stores it with
 * its S256 challenge in object state and puts only the challenge in the URL. The setters store
 * country, language and sub-country values that only getTermsOfUseUrl reads. The other builders
 * derive those values on each call.
 */
package app.util

import android.icu.util.TimeZone
import android.util.Base64
import app.logging.NciLog
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.health.model.Warning

object OneIdUtils {

    /**
     * Overwritten by every getLoginUrl call, so these fields hold the pair from the most recent
     * login URL only.
     */
    private var codeChallenge = ""
    private var codeVerifier = ""
    /**
     * Empty until the setters run; getTermsOfUseUrl treats empty as unset and falls back to device
     * values.
     */
    private var language: String = ""
    private var country: String = ""
    private var subCountry: String = ""

    /**
     * Kotlin initializes these when the object is first accessed, so later changes in
     * ServerEndpoints are not seen here.
     */
    private val baseUrl: String = ServerEndpoints.INSTANCE.getCustomerUrl()
    private val apiKey: String = ServerEndpoints.INSTANCE.getOneIdWso2Key()
    private val authBaseUrl: String = ServerEndpoints.INSTANCE.getLoginUrl()
    private val clientId: String = ServerEndpoints.INSTANCE.getOneIdClientValue()
    private val redirectUri: String = ServerEndpoints.INSTANCE.getOneIdRedirectUri()
    // region CodeParameters
    private fun computeCodeChallenge(codeVerifier: String): String {
        // SHA-256 over the verifier's UTF-8 bytes yields 32 bytes, and unpadded URL-safe Base64
        // turns them into a 43-character challenge, which is the S256 form.
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest(codeVerifier.toByteArray(Charsets.UTF_8))

        val challenge = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        NciLog.warnLegacy("OneIdUtils", "CodeChallenger=$challenge")
        return challenge
    }

    private fun generateCodeVerifier(): String {
        // 32 random bytes encode to a 43-character URL-safe string with no padding or line breaks,
        // which falls within the PKCE verifier length range of 43 to 128.
        val random = ByteArray(32)
        SecureRandom().nextBytes(random)

        val challenge = Base64.encodeToString(random, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return challenge
    }
    // endregion

    // region UrlBuilders
    @JvmStatic
    fun getDeleteAccountUrl(): String {
        // If the base URL does not parse, toHttpUrlOrNull gives null and the method returns the
        // text "null" instead of a URL. The other HttpUrl-based builders in this object behave the
        // same way.
        val builder = "${baseUrl}oneid/account/delete-account.shtml".toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("client", "mynissanapp")
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("brand",  getBrandName())
                addOptionalParam("key", apiKey)
            }
        val url = builder?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "DeleteUrl=$url")
        return url
    }

    fun setSubCountry(sub:String){
        subCountry = sub
    }

    // The parameter is only added in the test environment
    fun HttpUrl.Builder.addOptionalParam(key: String, value: String): HttpUrl.Builder {
        if(NCIApplication.isTestEnvironment()) {
            addQueryParameter(key, value)
        }
        return this
    }
    /**
     * Picks the lowercase brand word from NCIApplication flags rather than from BrandRegion;
     * getLoginUrl capitalizes it itself.
     */
    private fun getBrandName(): String {
        return if(NCIApplication.isInfiniti() || NCIApplication.isInfinitiGom()) {
            "infiniti"
        }else {
            "nissan"
        }
    }

    fun getRegistrationUrl(): String {
        val rawUrl = "${baseUrl}oneid/registration.shtml"

        // Registration reads country and language straight from detectCountry and the device
        // locale, ignoring the profile, the account country and the sub-country.
        val country = detectCountry()
        val language = Locale.getDefault().language
        val builder = rawUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            addQueryParameter("country", country)
            addQueryParameter("language",language)
            addQueryParameter("client", "mynissanapp")
            addQueryParameter("brand", getBrandName())
            addOptionalParam("key", apiKey)
        }
        val url = builder?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "RegistrationUrl=$url")
        return url
    }

    fun getOwnershipUrl(): String {
        val rawUrl = "${baseUrl}mnd/my-dashboard.shtml?"
        val builder = rawUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            addQueryParameter("client", "mynissanapp")
            addQueryParameter("country", getCountryCode())
            addQueryParameter("language", getLanguageCode())
            addQueryParameter("brand", getBrandName())
            addOptionalParam("key", apiKey)
        }
        val url = builder?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "Ownership url =$url")
        return url
    }

    fun getLoginUrl(): String {
        val base = "${authBaseUrl}oauth2/authorize"
        val userLocale = getUserLocale()

        // PKCE: the verifier is kept, its S256 challenge goes into the URL
        val verifier = generateCodeVerifier()
        val challenge = computeCodeChallenge(verifier)
        // The stored pair is replaced on each call, so only a code from the latest login URL pairs
        // with the stored verifier.
        codeChallenge = challenge
        codeVerifier = verifier
        NciLog.warnLegacy("OneIdUtils", "Code challenger = $codeChallenge")

        // The query is joined by hand, so values are not URL-encoded. The scope uses + for spaces,
        // and userLocale has the form "de_AT".
        val params = listOf(
            "response_type=code",
            "redirect_uri=${getRedirectUriValue()}",
            "client_id=${getClientId()}",
            "state=request_0",
            "scope=openid+name+profile+email+offline_access",
            "code_challenge=$challenge",
            "code_challenge_method=S256",
            "locale=$userLocale",
            "brand=${getBrandName().replaceFirstChar(Char::uppercase)}",
            "client=mynissanapp"
        ).joinToString("&")

        val finalUrl = "$base?$params"
        NciLog.warnLegacy("OneIdUtils", "LoginUrl=$finalUrl")
        return finalUrl
    }
    // endregion

    fun getProfileUrl(): String {
        val url = "${baseUrl}oneid/account/profile.shtml".toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("client", "mynissanapp")
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("brand", getBrandName())
                addOptionalParam("key", apiKey)
            }
            ?.build().toString()

        NciLog.warnLegacy("OneIdUtils", "ProfileUrl=$url")
        return url
    }

    fun getTermsOfUseProfileUrl(): String {

        val url = "${baseUrl}app.webview.html/terms-of-use.html".toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("brand", getBrandName())
                addOptionalParam("key", apiKey)
            }
            ?.build().toString()

        NciLog.warnLegacy("OneIdUtils", "TermsOfUseProfileUrl=$url")
        return url
    }

    fun getTermsOfUseUrl(): String {
       val rawUrl = "${baseUrl}oneid/account/terms-of-use.shtml"

        // These local vals shadow the fields: a set value wins, while an empty one falls back to
        // the locale language or to detectCountry.
        val language = language.ifEmpty { Locale.getDefault().language }
        val country = country.ifEmpty { detectCountry() }
        // A non-empty sub-country gets a leading dash, so country "FR" with sub-country "X" gives
        // country=FR-X. This reads the setter value, not the profile sub-country that
        // getCountryCode uses.
        val subcountry = if(subCountry.isNotEmpty()) "-$subCountry" else subCountry

        val builder = rawUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            addQueryParameter("client", "mynissanapp")
            addQueryParameter("country", "$country$subcountry")
            addQueryParameter("language", language)
            addQueryParameter("brand", getBrandName())
            addOptionalParam("key", apiKey)
        }
        val url = builder?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "TermsOfUseUrl=$url")
        return url
    }

    fun getMechanicalRepairUrl(vin: String?, warning: Warning): String {
        val baseAutomateLoginUrl = "${baseUrl}connected-cars/mechanical-repair.shtml?"
        // A null vin falls back to the app's stored VIN. Either way the value is decrypted with
        // the secure key before it goes into the query.
        val vinNumber  = vin ?: NCIApplication.getInstance2().getVin()
        val clearedVIN = NCIApplication.getInstance2().decryptWithSecureKey(vinNumber)
        // The warning is mapped to the page's milontype key through getWarningKey.
        val milontype = getWarningKey(warning)

        val url = baseAutomateLoginUrl.toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("milontype", milontype)
                addQueryParameter("client", "mynissanapp")
                addQueryParameter("vin", clearedVIN)
                addOptionalParam("key", apiKey)
            }
            ?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "MechanicalRepairUrl=$url")
        return url
    }

    fun getPredictiveMaintenanceUrl(vin: String?): String {
        val baseAutomateLoginUrl = "${baseUrl}connected-cars/predictive-maintenance.shtml?"

        val vinNumber  = vin ?: NCIApplication.getInstance2().getVin()
        val clearedVIN = NCIApplication.getInstance2().decryptWithSecureKey(vinNumber)
        val url =  baseAutomateLoginUrl.toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("client", "mynissanapp")
                addQueryParameter("vin",  clearedVIN)
                addOptionalParam("key", apiKey)
           }
            ?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "PredictiveMaintenanceUrl=$url")
        return url
    }

    fun getCollisionUrl(vin: String?, timestamp: String?): String {
        val baseAutomateLoginUrl = "${baseUrl}connected-cars/collision.shtml?"
        val vinNumber  = vin ?: NCIApplication.getInstance2().getVin()
        val clearedVIN = NCIApplication.getInstance2().decryptWithSecureKey(vinNumber)
        val url = baseAutomateLoginUrl.toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                addQueryParameter("client", "mynissanapp")
                addQueryParameter("country", getCountryCode())
                addQueryParameter("language", getLanguageCode())
                addQueryParameter("brand",  getBrandName())
                addQueryParameter("vin",  clearedVIN)
                // When timestamp is null, OkHttp adds the name with no value, so the query carries
                // a bare "timestamp".
                addQueryParameter("timestamp",  timestamp)
                addOptionalParam("key", apiKey)
            }
            ?.build().toString()
        NciLog.warnLegacy("OneIdUtils", "CollisionUrl=$url")
        return url
    }

    fun getAuthBaseUrl() = authBaseUrl

    fun getClientId() = clientId

    fun getRedirectUriValue() = redirectUri

    fun getRedirectUri() = codeVerifier

    /**
     * Joins language and country with an underscore, so language "de" and country "AT" give
     * "de_AT". The country comes from detectCountry, never from the profile.
     */
    fun getUserLocale(): String {
        val country = detectCountry()
        val language = Locale.getDefault().language
        val finallocale = "${language}_$country"
        NciLog.warnLegacy("OneIdUtils", "UserLocale=$finallocale")
        return finallocale
    }

    // GCC builds take the country from the time zone region, others from the locale
    fun detectCountry(): String {

        val localeCountry = Locale.getDefault().country

        return if (BrandRegion.isGcc()) {

            // ICU maps the zone id to a region code. A blank code or "001" counts as no country
            // and the locale country is used instead; otherwise a zone region such as "AE" wins
            // over a locale country "US".
            val timeZoneCountry = TimeZone.getDefault().id
                .let { timezoneId ->
                    val alpha2 = TimeZone.getRegion(timezoneId)!!
                    if (alpha2.isBlank() || alpha2 == "001") null
                    else alpha2.uppercase()
                }

            val finalCountry = timeZoneCountry ?: localeCountry

            NciLog.warnLegacy("TimeZoneCountry", "Final Selected Region -> $finalCountry")

            finalCountry

        } else {
            NciLog.warnLegacy("TimeZoneCountry", "Non-GCC -> Using Locale -> $localeCountry")
            localeCountry
        }
    }
    /**
     * A non-empty account country from the bridge wins; otherwise detectCountry is used. When dash
     * is true, a non-empty profile sub-country is appended, so "GB" and "X" give "GB-X", while
     * dash false gives "GB".
     */
    fun getCountryCode(dash: Boolean = true): String {
        val currentUserContext = NCIApplication.getCurrentUserContext()
        val userProfile = currentUserContext?.profile

        val infinitiAccountCode = NCIApplication.getInstance2().bridge.userCountry?.takeIf { it.isNotEmpty() }
        val countryCode = infinitiAccountCode ?: detectCountry()

        var subCountry = ""
        if(dash) {
            userProfile?.let{
                if (it.subCountry?.isNotEmpty() == true ) {
                    subCountry = "-${it.subCountry}"
                }
            }
        }
        val finalCountryCode = countryCode+subCountry
        NciLog.warnLegacy("OneIdUtils", "CountryCode=$finalCountryCode")
        return finalCountryCode
    }

    fun getLanguageCode(): String {
        val currentUserContext = NCIApplication.getCurrentUserContext()
        val userProfile = currentUserContext?.profile
        // The profile language wins even when it is empty. Only a missing profile or a null code
        // falls back to the device locale language.
        var languageCode: String? = userProfile?.languageCode
        if (languageCode == null) {
            languageCode =  Locale.getDefault().language
        }
        NciLog.warnLegacy("OneIdUtils", "Language code =$languageCode")
        return languageCode
    }

    fun getWarningKey(milOnType: Warning): String =
        when (milOnType) {
            Warning.TYRE_PRESSURE -> "tyre_pressures"
            Warning.BRAKE -> "brake_system"
            Warning.ABS -> "antilock_braking_system"
            Warning.AIRBAG -> "airbag"
            Warning.MIL -> "engine_mil"
            Warning.OIL_PRESSURE -> "oil_pressure"
            Warning.ELECTRIC_SHIFT_CONTROL -> "electric_shift_control"
            Warning.BATTERY_WARNING -> "12v_battery"
            Warning.POWER_STEERING -> "power_steering"
            Warning.POWER_LIMITATION_INDICATOR -> "power_limitation_indicator"
        }

    /**
     * The stored values feed only getTermsOfUseUrl and persist for the object's lifetime until
     * they are set again.
     */
    fun setCountry(country: String) {
        this.country = country
    }

    fun setLanguage(language: String) {
        this.language = language
    }

}
