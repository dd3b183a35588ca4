/*
 * Carries an OTP record for a vin and user id, mapped to JSON by Moshi and storable in a Parcel.
 * The parcel layout is seven strings in constructor order. writeToParcel writes them and the
 * Parcel constructor reads them back, so the two must change together. createRequestBody builds a
 * separate outgoing JSON body of type OTP rather than serialising this object.
 */
package org.valmedex.service.nci.addvehicle.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class Otp @JvmOverloads constructor(
        @Json(name = "vin")
        val vin: String?,
        @Json(name = "userId")
        val userId: String?,
        @Json(name = "code")
        var code: String? = null,
        @Json(name = "expirationDate")
        var expirationDate: String? = null,
        @Json(name = "textLine1")
        var textLine1: String? = null,
        @Json(name = "textLine2")
        var textLine2: String? = null,
        @Json(name = "buttonLabel")
        var buttonLabel: String? = null
) : Parcelable {
    /**
     * The two non-defaulted values fill the primary constructor, and the remaining five are read
     * in the same order writeToParcel wrote them; any mismatch would shift every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
        code = parcel.readString()
        expirationDate = parcel.readString()
        textLine1 = parcel.readString()
        textLine2 = parcel.readString()
        buttonLabel = parcel.readString()
    }

    /**
     * Only vin and userId come from this object; the three text keys are fixed French literals,
     * not the textLine1, textLine2 and buttonLabel properties. A null vin or userId leaves that
     * key out, because org.json's put removes a key given null.
     */
    fun createRequestBody(): RequestBody =
            JSONObject().apply {
                put("data", JSONObject().apply {
                    put("type", "OTP")
                    put("attributes", JSONObject().apply {
                        put("vin", vin)
                        put("userId", userId)
                        put("textLine1", "Veuillez saisir le code")
                        put("textLine2", "dans votre application mobile")
                        put("buttonLabel", "C'est fait")
                    })
                })
            }.toString().toRequestBody(JsonMediaTypes.jsonMediaType())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeString(userId)
        parcel.writeString(code)
        parcel.writeString(expirationDate)
        parcel.writeString(textLine1)
        parcel.writeString(textLine2)
        parcel.writeString(buttonLabel)
    }

    override fun describeContents() = 0

    /**
     * The companion object is itself named CREATOR, so it serves directly as the static creator
     * the Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<Otp> {
        override fun createFromParcel(parcel: Parcel) = Otp(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Otp?>(size)
    }
}
