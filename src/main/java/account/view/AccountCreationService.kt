/*
 * Fetches the data that the account creation flow needs: countries, legal contents,
 * language/country (GDPR) data, vehicle compatibility, and the account creation call itself. It
 * does this through the AccountCreationView callbacks. Every fetch follows the same path. It
 * builds a cache key from getApiKey plus request-specific parts and posts any cached GetDataEvent
 * on eventBus. Otherwise it gets a call from the ServerProvider's account creation server and
 * hands it to handleCall with the key and event name. The countries fetch also turns its result
 * into a localized Country list, held in NCIApplication.countries and saved as JSON in
 * preferences.
 */
package account.view

import app.addvehicle.FeatureFlags
import app.base.BaseApplication
import app.bottomsheet.GetDataEvent
import app.server2.ServerProvider
import app.util.BrandRegion
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.core.service.common.BaseService
import org.valmedex.service.core.view.utils.SecureAPIKeyUtil
import org.valmedex.service.nci.accountcreation.model.AccountInformation
import org.valmedex.service.nci.accountcreation.model.AccountTerms
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.Locale

class AccountCreationService : BaseService(), AccountCreationView {
    override fun showProgress() {
        // Despite its name, this callback only queues CountriesTask on the task executor, so
        // getCountries runs off the caller's thread.
        application.appComponent.taskExecutor.execute(3, CountriesTask())
    }

    override fun showFieldError(countryCode: String, languageCode: String) {
        GlobalScope.launch {
            // The region picks the endpoint, getLegalContents in Japan and getLegalContentRci
            // elsewhere. Both paths use the same cache key and event name, so listeners cannot
            // tell which endpoint served the result.
            if (BrandRegion.isJapan()) {
                getLegalContents2(countryCode, languageCode)
            } else {
                getLegalContentRci2(countryCode, languageCode)
            }
        }
    }

    override fun showConfirmation(
            accountInformation: AccountInformation,
            accountTerms: AccountTerms,
            legalContent: LegalContents) {
        GlobalScope.launch {
            createAccount(accountInformation, accountTerms, legalContent)
        }
    }

    override fun showSuccess() {
        GlobalScope.launch {
            getVehicleCompat2()
        }
    }

    override fun showMessage(countryCode: String, languageCode: String) {
        GlobalScope.launch {
            getLangCountry(countryCode, languageCode)
        }
    }

    private fun createAccount(accountInformation: AccountInformation,
            accountTerms: AccountTerms,
            legalContents: LegalContents) {
        val eventName: String = "CREATE_ACCOUNT"
        // The key ends with accountInformation's hashCode, so two submissions with equal hash
        // codes share one cache entry and the second gets the cached event instead of a new
        // request.
        val key = getApiKey(null, "post_account") + "_" + accountInformation.hashCode()
        var getDataEvent: GetDataEvent? = getDataEventFromCache(key, eventName)
        if (getDataEvent != null) {
            eventBus.post(getDataEvent)
        } else {
            val serverProvider = application.appSettings as ServerProvider
            // This call and the legal-contents calls pass false to getAccountCreationServer, while
            // the countries, GDPR and vehicle compatibility calls pass true.
            val accountCreationServer = serverProvider.getAccountCreationServer(false)
            val requestBody = accountInformation.createRequestBody(accountTerms, legalContents)
            val call = accountCreationServer.createAccount(requestBody)
            handleCall(call, key, "post_account", eventName)
        }
    }

    private fun getLangCountry(countryCode: String, languageCode: String) {
        val eventName: String = "GET_LANG_COUNTRY"
        // With countryCode "FR" and languageCode "fr", the key becomes the api key followed by
        // "_FR_fr", so each country/language pair is cached separately.
        val key = getApiKey(null, "get_gdpr") + "_${countryCode}_${languageCode}"
        var getDataEvent: GetDataEvent? = getDataEventFromCache(key, eventName)
        if (getDataEvent != null) {
            eventBus.post(getDataEvent)
        } else {
            // Both the server and the call are null-checked here. If either is null, handleCall is
            // never reached and no event is posted.
            val serverProvider = application?.appSettings as ServerProvider
            val accountCreationServer = serverProvider.getAccountCreationServer(true)
            val call = accountCreationServer?.getLangCountry(countryCode, languageCode)
            if (call != null) {
                handleCall(call, key, "get_gdpr", eventName)
            }
        }
    }

    private fun getLegalContents2(countryCode: String, languageCode: String) {
        val eventName: String = "GET_LEGAL_CONTENTS"
        val key = getApiKey(null, "get_legal_contents") + "_${countryCode}_${languageCode}"
        val getDataEvent: GetDataEvent? = getDataEventFromCache(key, eventName)
        if (getDataEvent != null) {
            eventBus.post(getDataEvent)
        } else {
            // When the OneId flag is on, the client id comes from the OneId user realm; otherwise
            // the fixed "a-ncb" value is sent.
            val clientId: String =
                    if (FeatureFlags.isOneIdEnabled()) SecureAPIKeyUtil.getOneIdUserRealm()
                    else "a-ncb"
            val serverProvider = application.appSettings as ServerProvider
            val call = serverProvider.getAccountCreationServer(false).getLegalContents(
                    clientId,
                    countryCode,
                    languageCode
            )
            handleCall(call, key, "get_legal_contents", eventName)
        }
    }

    private fun getLegalContentRci2(countryCode: String, languageCode: String) {
        val eventName: String = "GET_LEGAL_CONTENTS"
        val key = getApiKey(null, "get_legal_contents") + "_${countryCode}_${languageCode}"
        // A cache hit posts the event and skips the whole run block; the run block only executes
        // when the cache lookup returns null.
        getDataEventFromCache(key, eventName)?.let {
            eventBus.post(it)
        } ?: run {
            val clientId: String =
                    if (FeatureFlags.isOneIdEnabled()) SecureAPIKeyUtil.getOneIdUserRealm()
                    else "a-ncb"
            val serverProvider = application.appSettings as ServerProvider
            val call = serverProvider.getAccountCreationServer(false).getLegalContentRci(
                    clientId,
                    countryCode,
                    languageCode
            )
            // A null call ends the request silently, with no event posted.
            if (call != null) {
                handleCall(call, key, "get_legal_contents", eventName)
            }
        }
    }

    private fun getVehicleCompat2() {
        val eventName: String = "EVENT_GET_VEHICLE_COMPAT"
        // The key has no request-specific suffix, so every vehicle compatibility request shares
        // one cache entry.
        val key = getApiKey(null, "get_vehicle_compatability")
        var getDataEvent: GetDataEvent? = getDataEventFromCache(key, eventName)
        if (getDataEvent != null) {
            eventBus.post(getDataEvent)
        } else {
            val serverProvider = application.appSettings as ServerProvider
            val accountCreationServer = serverProvider.getAccountCreationServer(true)
            val call = accountCreationServer.getVehicleCompat(NCIApplication.getBrand2(), NCIApplication.getSecureApiKey())
            handleCall(call, key, "get_vehicle_compatability", eventName)
        }
    }

    /**
     * Declared inner so that run can call the enclosing service's getCountries.
     */
    private inner class CountriesTask : Runnable {
        override fun run() {
            getCountries()
        }
    }

    private fun getCountries() {
        val eventNameGetCountries: String = "GET_AVAILABLE_COUNTRIES"
        val key = getApiKey(null, "get_countries")
        var getCountriesCachedEvent: GetDataEvent? =
                getDataEventFromCache(key, eventNameGetCountries)

        getCountriesCachedEvent?.let {
            eventBus.post(it)
        } ?: run {
            val serverProvider = application.appSettings as ServerProvider
            val accountCreationServer = serverProvider.getAccountCreationServer(true)
            // The handleCall result is stored in the same variable as a cache hit, so the
            // conversion below runs for both fresh and cached events. A cached event is therefore
            // posted and then processed again.
            getCountriesCachedEvent = handleCall(
                    accountCreationServer.getCountryList(NCIApplication.getBrand2(), NCIApplication.getSecureApiKey()),
                    key,
                    "get_countries",
                    eventNameGetCountries
            )
        }

        // The list is rebuilt only for a successful event; a failed or null event leaves
        // NCIApplication.countries and the stored preference unchanged.
        getCountriesCachedEvent?.let {
            val countries: MutableList<Country> = ArrayList()
            if (it.isSuccess()) {
                (it.getData() as List<Country>?)?.let { countryList ->
                    countryList.forEach { country ->
                        if (NCIApplication.isNissanGomEu() || NCIApplication.isInfinitiGom()) {
                            // Country names from the server are used as they are
                            countries.add(Country(country.name, country.code))
                        } else {
                            // Builds a locale from the device's default language and the server's
                            // country code so that displayCountry gives a localized name. For
                            // example, with a French default and code "DE", displayCountry gives
                            // "Allemagne". Locale.Builder.setRegion throws
                            // IllformedLocaleException for a code that is not a valid region.
                            val locale = Locale.Builder()
                                    .setLanguage(Locale.getDefault().language)
                                    .setRegion(country.code)
                                    .build()
                            countries.add(Country(locale.displayCountry, country.code))
                        }
                    }

                    // The same list is kept in memory and also persisted as a Gson JSON array of
                    // name/code objects.
                    NCIApplication.countries = countries
                    val nciPreferences = BaseApplication.getInstance().bridge
                    val gson = Gson()
                    val json = gson.toJson(countries)
                    nciPreferences.setSupportingCountryList(json)
                } ?: kotlin.run {
                    // A successful event with null data clears both copies: an empty in-memory
                    // list and an empty stored string.
                    NCIApplication.countries = emptyList()
                    BaseApplication.getInstance().bridge.setSupportingCountryList("")
                }
            }
        }
    }

}
