/*
 * Describes one secondary user, with an optional name, mail id, user id and device list, for both
 * JSON and Parcel transport. Inside the parent's parcel each secondary user is written and read in
 * place, so createFromParcel must consume exactly the bytes that writeToParcel produced. Otherwise
 * every later entry in the parent is read from the wrong position.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class GenerateDeviceDetailsAttributesForSecondaryUser(
    @Json(name = "username") val userName: String?,
    @Json(name = "mailId") val mailId: String?,
    @Json(name = "userId") val userId: String?,
    @Json(name = "devices") val devices: List<DevicesDataList>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null and readString returns it, so these nullable strings
        // need no presence flag of their own.
        parcel.writeString(userName)
        parcel.writeString(mailId)
        parcel.writeString(userId)
        // Same flag, size, elements layout as the parent's lists: null is 0, an empty list is 1,
        // 0.
        if (devices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(devices.size)
            for (item in devices) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<GenerateDeviceDetailsAttributesForSecondaryUser> {
        override fun createFromParcel(source: Parcel): GenerateDeviceDetailsAttributesForSecondaryUser {
            return source.run {
                val result = GenerateDeviceDetailsAttributesForSecondaryUser(
                    readString(), // userName
                    readString(), // mailId
                    readString(), // userId
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<DevicesDataList>(size).apply {
                            for (i in 0 until size) {
                                add(DevicesDataList.CREATOR.createFromParcel(source))
                            }
                        }
                    } // devices
                )
                result
            }
        }

        override fun newArray(size: Int): Array<GenerateDeviceDetailsAttributesForSecondaryUser?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateDeviceDetailsAttributesForSecondaryUser> = Creator()
    }
}
