/*
 * Device push-registration data (device type, project name, FCM token, device ID) that Moshi can
 * serialize and Android can pass as a Parcelable; parcel reads must follow the write order.
 */
package org.valmedex.service.nci.fcmpoc.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRequest(
    val deviceType: String?,
    val projectName: String?,
    val fcmToken: String,
    val deviceId: String
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them; a null in either of the last two
     * slots throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceType)
        parcel.writeString(projectName)
        parcel.writeString(fcmToken)
        parcel.writeString(deviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenRequest> {
        override fun createFromParcel(parcel: Parcel): TokenRequest {
            return TokenRequest(parcel)
        }

        override fun newArray(size: Int): Array<TokenRequest?> {
            return arrayOfNulls(size)
        }
    }
}
