/*
 * Holds the sign-up form for a new account and turns it into the JSON body for the account POST.
 * Moshi maps the fields to JSON through a generated adapter. createRequestBody builds its payload
 * by hand with org.json, which lets it add legal-content consent entries. The class implements
 * Parcelable by hand, so writeToParcel and CREATOR must keep the same field order.
 */
package org.valmedex.service.nci.accountcreation.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.valmedex.service.core.cross.model.country.CountriesFactory
import app.base.BaseApplication
import java.util.Locale
import java.util.TimeZone

/**
 * login takes email's value only when the object is built. Changing email later does not update
 * login. language is derived from the device locale, and timezone is the device's default zone id.
 */
@JsonClass(generateAdapter = true)
data class AccountInformation @JvmOverloads constructor(
        @field:Json(name = "firstName") var firstName: String?,
        @field:Json(name = "lastName") var lastName: String?,
        @field:Json(name = "email") var email: String?,
        @field:Json(name = "password") var password: String?,
        @field:Json(name = "country") var countryCode: String?,
        internal var countryName: String?,
        @field:Json(name = "login") var login: String? = email,
        @field:Json(name = "language") var language: String = CountriesFactory.getInstance().getValmedexSupportedLanguage(Locale.getDefault().language).lowercase(),
        @field:Json(name = "timezone") var timezone: String = TimeZone.getDefault().id,
        @field:Json(name = "realm") var realm: String = "a-ncb",
        @field:Json(name = "phoneNumber") var phoneNumber: String = "",
        @field:Json(name = "id") val id: String = ""
) : IAccountCreation, Parcelable {

    /**
     * Empties only the credential fields. Names, country, language and the other fields are kept
     * for the next sign-up.
     */
    fun clearForNewSubscription() {
        login = ""
        email = ""
        password = ""
    }

    /**
     * Produces {"data":{"type":"UserAccount","attributes":{...}}}. The org.json put removes a key
     * whose value is null, so a null login, password, name, email or country is left out of the
     * body instead of being sent as null.
     */
    fun createRequestBody(accountTerms: AccountTerms, legalContents: LegalContents): RequestBody? {
        try {
            val dataObject = JSONObject()
            dataObject.put("type", "UserAccount")

            val attributesObject = JSONObject()
            attributesObject.put("login", login)
            attributesObject.put("password", password)
            attributesObject.put("firstName", firstName)
            attributesObject.put("lastName", lastName)
            attributesObject.put("email", email)
            attributesObject.put("language", language)
            attributesObject.put("country", countryCode)
            attributesObject.put("timezone", timezone)
            attributesObject.put("realm", realm)

            val legalContentsObject = JSONObject()
            legalContentsObject.put("legalContentLanguage", legalContents.language)
            legalContentsObject.put("legalContentCountry", legalContents.country)

            val legalContentsArray = JSONArray()

            // A terms-of-use entry is added only when its version is non-empty. Its status is 1 if
            // accountTerms.isTermsConditions is set, and 0 otherwise.
            val termsOfUse = legalContents.getForType("TERMS_OF_USE")
            val termsVersion = termsOfUse?.version
            if (!termsVersion.isNullOrEmpty()) {
                val toUSObject = JSONObject()
                toUSObject.put("type", "TERMS_OF_USE")
                toUSObject.put("version", termsVersion)
                toUSObject.put("status", if (accountTerms.isTermsConditions) 1 else 0)
                legalContentsArray.put(toUSObject)
            }

            // Unlike terms of use, the privacy entry always has status 1, whatever the value of
            // accountTerms.
            val privacyTerms = legalContents.getForType("PRIVACY_TERMS")
            val privacyTermsVersion = privacyTerms?.version
            if (!privacyTermsVersion.isNullOrEmpty()) {
                val privacyTermsObject = JSONObject()
                privacyTermsObject.put("type", "PRIVACY_TERMS")
                privacyTermsObject.put("version", privacyTermsVersion)
                privacyTermsObject.put("status", 1)
                legalContentsArray.put(privacyTermsObject)
            }

            // If neither version is present, the whole legalContents block is left out, and so are
            // legalContentLanguage and legalContentCountry. With only a terms version, the array
            // holds one entry.
            if (legalContentsArray.length() > 0) {
                legalContentsObject.put("legalContent", legalContentsArray)
                attributesObject.put("legalContents", legalContentsObject)
            }

            dataObject.put("attributes", attributesObject)

            val mainObject = JSONObject()
            mainObject.put("data", dataObject)

            return mainObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        } catch (e: JSONException) {
            // After reporting to the crash reporter, the code falls through to return null, so
            // callers must handle a missing body.
            BaseApplication.getCrashReporterInstance()
                .createExceptionBuilder()
                .setCause(e)
                .enableReportToDeveloper(e.message)
                .buildAndManage()
        }
        return null
    }

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order. createFromParcel reads them back in the same order,
     * so both lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(login)
        parcel.writeString(language)
        parcel.writeString(timezone)
        parcel.writeString(realm)
        parcel.writeString(phoneNumber)
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountInformation> {
            override fun createFromParcel(parcel: Parcel): AccountInformation {
                // The last five values are read with !!, because those properties are non-null and
                // were written from non-null values. A parcel holding null in any of them throws
                // here.
                return AccountInformation(firstName = parcel.readString(),
                                          lastName = parcel.readString(),
                                          email = parcel.readString(),
                                          password = parcel.readString(),
                                          countryCode = parcel.readString(),
                                          countryName = parcel.readString(),
                                          login = parcel.readString(),
                                          language = parcel.readString()!!,
                                          timezone = parcel.readString()!!,
                                          realm = parcel.readString()!!,
                                          phoneNumber = parcel.readString()!!,
                                          id = parcel.readString()!!)
            }

            // Returns an array of nulls, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<out AccountInformation?> {
                return arrayOfNulls(size)
            }

        }
    }
}
