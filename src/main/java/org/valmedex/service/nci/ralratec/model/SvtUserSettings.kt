/*
 * Holds a user's vehicle details and identity challenge, moves them between Android components as
 * a Parcel, and sends them to a server as a JSON request body. In the Parcel, each nested object
 * is preceded by an int flag: 0 means null and nothing follows, 1 means the object's own fields
 * follow. The Parcel constructor reads in exactly the order writeToParcel writes, so the two must
 * change together. createRequestBody asks Moshi for this class's adapter, which the JsonClass
 * annotation makes the generated SvtUserSettingsJsonAdapter, and encodes the object with it.
 */
package org.valmedex.service.nci.ralratec.model

import network.JsonMediaTypes
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Representation of the user settings.
 */

@JsonClass(generateAdapter = true)
data class SvtUserSettings(
    @field:Json(name = "vehicle")
    var vehicleColorNumberPlate: SvtVehicleDetails? = null,
    @field:Json(name = "userIdentityChallenge")
    var userIdentityQuestionAnswer: SvtUserIdentityChallenge? = null
) : Parcelable {

    /**
     * Each flag is read before its object, vehicle first and challenge second, matching
     * writeToParcel; an extra or missing read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SvtVehicleDetails.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SvtUserIdentityChallenge.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (vehicleColorNumberPlate == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The property is a mutable var, so Kotlin cannot smart-cast it after the null check,
            // hence the !!.
            vehicleColorNumberPlate!!.writeToParcel(parcel, flags)
        }
        if (userIdentityQuestionAnswer == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            userIdentityQuestionAnswer!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    /*
     * Serializes this model to a JSON request body.
     */
    fun createRequestBody(): RequestBody {
        // A new Moshi instance is built on every call; nullSafe makes the adapter write a JSON
        // null instead of throwing on a null value.
        val userSettingsJsonAdapter = Moshi.Builder().build().run {
            adapter(SvtUserSettings::class.java).nullSafe()
        }
        val json = userSettingsJsonAdapter.toJson(this)
        return json.toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android reads when
     * unparcelling.
     */
    companion object CREATOR :
        Parcelable.Creator<SvtUserSettings> {
        override fun createFromParcel(parcel: Parcel): SvtUserSettings {
            return SvtUserSettings(parcel)
        }

        override fun newArray(size: Int): Array<SvtUserSettings?> {
            return arrayOfNulls(size)
        }
    }
}
