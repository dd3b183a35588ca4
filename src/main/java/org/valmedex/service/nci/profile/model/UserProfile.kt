/*
 * Holds a user's profile, read from JSON through a Moshi-generated adapter, and turns it into JSON
 * request bodies for OkHttp in the form {"data":{"type":"User","attributes":{...}}}. In those
 * bodies, "country", "language" and "phoneNumber" are filled from primaryCountryCode,
 * preferredLanguageCode and mobileNumber through the derived getters, not from the country,
 * language and phoneNumber fields. The class also writes itself to a Parcel by hand, and Creator
 * reads it back field by field. Because of that, writeToParcel and createFromParcel must keep the
 * same field order and the same null-flag layout.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import app.logging.NciLog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Defaults are worked out from earlier constructor arguments and the platform: login takes
 * whatever email was passed, language is the default locale's three-letter ISO code, and timezone
 * is the default zone ID. phoneNumber defaults to an empty string rather than null.
 */
@JsonClass(generateAdapter = true)
data class UserProfile @JvmOverloads constructor(
        @Json(name = "firstName")
        var firstName: String? = null,
        @Json(name = "lastName")
        var lastName: String? = null,
        @Json(name = "email")
        var email: String? = null,
        @Json(name = "phoneNumber")
        var phoneNumber: String? = "",
        @Json(name = "country")
        var country: String? = null,
        @Json(name = "login")
        var login: String? = email,
        @Json(name = "language")
        var language: String = Locale.getDefault().isO3Language,
        @Json(name = "timezone")
        var timezone: String = TimeZone.getDefault().id,
        @Json(name = "addresses")
        internal var addresses: MutableList<UserAddress>? = null,
        @Json(name = "phoneVerificationStatus")
        var phoneVerificationStatus: Boolean? = null,
        @Json(name = "oneIdTermsAccepted")
        var oneIdTermsAccepted: Boolean? = null,
        @Json(name = "primaryCountryCode")
        var primaryCountryCode: String? = null,
        @Json(name = "preferredLanguageCode")
        var preferredLanguageCode: String? = null,
        @Json(name = "mobileNumber")
        var mobileNumber: String? = null,
        @Json(name = "subCountry")
        var subCountry: String? = null
) : Parcelable {

    // Creates the address list on first access so callers never get null
    fun getAddresses(): MutableList<UserAddress> {
        if (addresses == null)
            // Calling this getter has a side effect. A null list becomes an empty one, so later
            // request bodies still leave out "addresses", but writeToParcel then writes presence
            // flag 1 with size 0 instead of flag 0.
            addresses = mutableListOf()

        return addresses!!
    }

    /**
     * Sends the full editable profile. org.json's put with a null value stores no key, so any null
     * field is left out of "attributes" rather than sent as JSON null. If a JSONException is
     * thrown, it is logged and the method returns null, so callers must handle a null body.
     */
    fun createRequestBody(): RequestBody? {
        try {
            val requestbody = JSONObject()
            val data = JSONObject()
            data.put("type", "User")
            val attribute = JSONObject()
            attribute.put("firstName", firstName)
            attribute.put("lastName", lastName)
            attribute.put("country", countryCode)
            attribute.put("language", languageCode)
            attribute.put("timezone", timezone)
            attribute.put("phoneNumber", phoneNo)
            // A null list and an empty list give the same result: no "addresses" key at all.
            if (addresses != null && !addresses!!.isEmpty()) {
                val addressList = addresses
                val addressArray = JSONArray()
                // Each address becomes one JSON object. The array keeps the list's order, and null
                // address fields are left out of their object.
                for (addAddress in addressList!!) {
                    val addressObject = JSONObject()
                    addressObject.put("type", addAddress.type)
                    addressObject.put("addressLine1", addAddress.addressLine1)
                    addressObject.put("addressLine2", addAddress.addressLine2)
                    addressObject.put("city", addAddress.city)
                    addressObject.put("state", addAddress.state)
                    addressObject.put("country", addAddress.country)
                    addressObject.put("postalCode", addAddress.postalCode)
                    addressArray.put(addressObject)
                }
                attribute.put("addresses", addressArray)
            }

            data.put("attributes", attribute)
            requestbody.put("data", data)
            val body = requestbody.toString()
            return body.toRequestBody(JsonMediaTypes.jsonMediaType())
        } catch (e: JSONException) {
            NciLog.error("UserProfile", "JSONException:" + e)
        }

        return null
    }

    /**
     * Builds a body with a single attribute chosen by exact match on apiType. For example,
     * "patch_user_email" gives {"data":{"type":"User","attributes":{"email":"..."}}}. If the
     * chosen field is null, the body still goes out with an empty attributes object. Failure
     * handling works as in createRequestBody.
     */
    fun createRequestBodyForProfile(apiType: String): RequestBody? {
        try {
            val requestbody = JSONObject()
            val data = JSONObject()
            data.put("type", "User")
            val attribute = JSONObject()
            when (apiType) {
                "patch_user_phone_number" -> attribute.put("phoneNumber", phoneNo)
                "patch_user_email" -> attribute.put("email", email)
                "patch_user_first_name" -> attribute.put("firstName", firstName)
                "patch_user_last_name" -> attribute.put("lastName", lastName)
                "patch_user_country" -> attribute.put("country", countryCode)
                else -> if (addresses != null && !addresses!!.isEmpty()) {
                    val addressList = addresses
                    val addressArray = JSONArray()
                    for (addAddress in addressList!!) {
                        val addressObject = JSONObject()
                        addressObject.put("type", addAddress.type)
                        addressObject.put("addressLine1", addAddress.addressLine1)
                        addressObject.put("addressLine2", addAddress.addressLine2)
                        addressObject.put("city", addAddress.city)
                        addressObject.put("state", addAddress.state)
                        addressObject.put("country", addAddress.country)
                        addressObject.put("postalCode", addAddress.postalCode)
                        addressArray.put(addressObject)
                    }
                    attribute.put("addresses", addressArray)
                }
            }
            data.put("attributes", attribute)
            requestbody.put("data", data)
            val body = requestbody.toString()
            return body.toRequestBody(JsonMediaTypes.jsonMediaType())
        } catch (e: JSONException) {
            NciLog.error("UserProfile", "JSONException:" + e)
        }

        return null
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the exact read order used by Creator.createFromParcel. Adding,
     * removing or reordering a field on one side without the other would shift every value read
     * after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(country)
        parcel.writeString(login)
        parcel.writeString(language)
        parcel.writeString(timezone)
        // The list is written as a presence flag (0 = null, 1 = present), then its size, then each
        // UserAddress in turn. For example, two addresses are written as 1, 2, address, address.
        if (addresses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addresses!!.size)
            for (i in addresses!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        // A nullable Boolean takes two ints: a presence flag, then 1 or 0. So null is written as
        // 0, false as 1,0 and true as 1,1.
        if (phoneVerificationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (phoneVerificationStatus!!) 1 else 0)
        }
        if (oneIdTermsAccepted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (oneIdTermsAccepted!!) 1 else 0)
        }
        parcel.writeString(primaryCountryCode)
        parcel.writeString(preferredLanguageCode)
        parcel.writeString(mobileNumber)
        parcel.writeString(subCountry)
    }

    class Creator : Parcelable.Creator<UserProfile> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each read here lines up with
         * the matching write in writeToParcel. language and timezone use !! because they are
         * non-null properties and are always written from non-null values.
         */
        override fun createFromParcel(source: Parcel): UserProfile = UserProfile(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(),
                source.readString()!!, source.readString()!!,
                if (source.readInt() == 0) null else {
                    mutableListOf<UserAddress>().apply {
                        repeat(source.readInt()) { add(UserAddress.CREATOR.createFromParcel(source)) }
                    }
                },
                if(source.readInt() == 0) null else {
                    // A stored 1 reads back as true and 0 as false. This branch runs only after
                    // the presence flag was non-zero.
                    source.readInt() != 0
                },
                if (source.readInt() == 0) null else {
                    source.readInt() != 0
                }, source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
    }

    /**
     * Request bodies send this value under the "country" key, so what the server receives is
     * primaryCountryCode, not the country field.
     */
    val countryCode : String?
        get() {
            return primaryCountryCode
        }

    val languageCode : String?
        get() {
            return preferredLanguageCode
        }

    /**
     * Request bodies send this value under "phoneNumber", so the phoneNumber property itself is
     * never serialized by createRequestBody.
     */
    val phoneNo : String?
        get() {
            return mobileNumber
        }

    /**
     * Looks only at mobileNumber, and an empty string counts as no number. A value held only in
     * phoneNumber returns false.
     */
    fun hasPhoneNumber(): Boolean = !phoneNo.isNullOrEmpty()

    companion object {
        const val DETAIL_PROFILE_FIRSTNAME = "firstName"
        const val DETAIL_PROFILE_LASTNAME = "lastName"
        const val DETAIL_PROFILE_EMAIL = "email"
        const val DETAIL_PROFILE_PASSWORD = "password"
        const val DETAIL_PROFILE_NICKNAME = "login"
        const val DETAIL_PROFILE_PHONENO = "phoneNumber"
        const val DETAIL_PROFILE_COUNTRY = "country"
        const val DETAIL_PROFILE_LANGUAGE = "language"
        const val DETAIL_PROFILE_TIMEZONE = "timezone"
        const val DETAIL_PROFILE_MAIN_ADDRESS = "main_address"
        const val DETAIL_PROFILE_HOME_ADDRESS = "home_address"
        const val DETAIL_PROFILE_WORK_ADDRESS = "work_address"

        // @JvmField makes this a static field, which Android's Parcelable mechanism needs in order
        // to find the Creator by name.
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = Creator()
    }
}
