/*
 * Declares the Retrofit HTTP endpoints used during account creation: vehicle compatibility, the
 * country list, GDPR data for a country and language, the current legal contents and their file,
 * and the account POST itself. Each method returns a Retrofit Call, so no request is made until
 * the caller executes or enqueues it. Each one also carries an AnalyticsEvent name.
 */
package org.valmedex.service.nci.accountcreation.com

import analytics3.AnalyticsEvent
import okhttp3.RequestBody
import org.valmedex.service.core.cross.model.country.Country
import org.valmedex.service.nci.accountcreation.model.AccountInformation
import org.valmedex.service.nci.accountcreation.model.LangCountryAndGdpr
import org.valmedex.service.nci.accountcreation.model.LegalContents
import org.valmedex.service.nci.accountcreation.model.VehicleCompatibility
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IAccountCreationServer {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null brand or region sends
     * the request without that filter.
     */
    @AnalyticsEvent(name = "get_vehicle_compatability")
    @GET("v1/vehicleCompatibility")
    fun getVehicleCompat(@Query("brand") brand: String?, @Query("region") region: String?): Call<List<VehicleCompatibility>>

    @AnalyticsEvent(name = "get_countries")
    @GET("v1/country")
    fun getCountryList(@Query("brand") brand: String?, @Query("region") region: String?): Call<List<Country>>

    /**
     * Both values fill path segments, and Retrofit rejects a null path value when building the
     * request. This method's Call type and its result are also nullable, unlike the others.
     */
    @AnalyticsEvent(name = "get_gdpr")
    @GET("v1/gdpr/country/{country}/language/{language}")
    fun getLangCountry(@Path("country") country: String?, @Path("language") language: String?): Call<LangCountryAndGdpr?>?

    @AnalyticsEvent(name = "get_legal_contents")
    @GET("v1/legal-content/current/realm/{realm}")
    fun getLegalContents(
        @Path("realm") realm: String?,
        @Query("country") countryCode: String?,
        @Query("language") languageCode: String?
    ): Call<LegalContents>

    /**
     * Takes the same realm, country and language as getLegalContents but calls the file path, and
     * it still maps the reply to LegalContents.
     */
    @AnalyticsEvent(name = "get_legal_content_file")
    @GET("v1/legal-content/current/file/realm/{realm}")
    fun getLegalContentRci(
        @Path("realm") realm: String?,
        @Query("country") countryCode: String?,
        @Query("language") languageCode: String?
    ): Call<LegalContents>

    /**
     * The body is sent as given. AccountInformation.createRequestBody builds it, and that method
     * can return null.
     */
    @AnalyticsEvent(name="post_account")
    @POST("v1/account")
    fun createAccount(@Body accountInfo: RequestBody?): Call<AccountInformation>
}
