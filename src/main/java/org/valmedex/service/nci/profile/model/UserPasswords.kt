/*
 * Carries a current and a new password for a password change, as nullable strings under the JSON
 * keys oldPassword and password. Besides Moshi and Parcel support, createRequestBody builds an
 * OkHttp JSON body that nests both values under data.attributes with type User. The parcel holds
 * the current password first and then the new one.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class UserPasswords(
    @Json(name = KEY_OLD_PASSWORD)
    var currentPassword: String?,
    @Json(name = KEY_PASSWORD)
    var newPassowrd: String?
) : Parcelable {
    companion object {
        const val KEY_OLD_PASSWORD = "oldPassword"
        const val KEY_PASSWORD = "password"

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPasswords> {
            override fun createFromParcel(parcel: Parcel): UserPasswords {
                val userPasswords = UserPasswords(
                    currentPassword = parcel.readString(),
                    newPassowrd = parcel.readString()
                )
                return userPasswords
            }

            override fun newArray(size: Int): Array<UserPasswords?> {
                return arrayOfNulls<UserPasswords?>(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(currentPassword)
            writeString(newPassowrd)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * For example, current "old1" and new "new2" give
     * {"data":{"type":"User","attributes":{"password":"new2","oldPassword":"old1"}}}, with key
     * order in the string not fixed. JSONObject.put with a null value leaves that key out, so a
     * null password is missing from the body.
     */
    fun createRequestBody(): RequestBody {
        val json = JSONObject()
            .also { obj ->
                obj.put("data", JSONObject().also {
                    it.put("type", "User")
                    it.put("attributes", JSONObject().also {
                        it.put(KEY_PASSWORD, newPassowrd)
                        it.put(KEY_OLD_PASSWORD, currentPassword)
                    })
                })
            }.toString()

        // The media type comes from JsonMediaTypes.jsonMediaType().
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }
}
