/*
 * Carries a primary user's name and mail id, a device count, an optional device list and an
 * optional list of secondary users, and can be both read from JSON and passed through an Android
 * Parcel. Moshi reaches it through GenerateDeviceDetailsAttributesJsonAdapter, and Android reaches
 * it through the static CREATOR. writeToParcel and Creator.createFromParcel must agree on order:
 * two strings, an int, then each nullable list as a presence flag, a size and its elements. Adding
 * or reordering a property means changing both methods in step.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 * Moshi codegen pairs this class with the adapter named after it plus JsonAdapter, which is
 * GenerateDeviceDetailsAttributesJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class GenerateDeviceDetailsAttributes(
    @Json(name = "username") val userName: String,
    @Json(name = "mailId") val mailId: String,
    @Json(name = "numberOfDevices") val numberOfDevices: Int,
    @Json(name = "devices") val devices: List<DevicesDataList>?,
    @Json(name = "secondaryUsers") val secondaryUsers: List<GenerateDeviceDetailsAttributesForSecondaryUser>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(mailId)
        parcel.writeInt(numberOfDevices)
        // A null list becomes a single 0, and a present list becomes 1, its size, then each
        // element, so an empty list (1, 0) still reads back as empty rather than null; two devices
        // give 1, 2, device, device.
        if (devices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(devices.size)
            for (item in devices) {
                // Each element writes itself into the same parcel, so the element's own layout
                // becomes part of this one's.
                item.writeToParcel(parcel, flags)
            }
        }
        if (secondaryUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondaryUsers.size)
            for (user in secondaryUsers) {
                user.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<GenerateDeviceDetailsAttributes> {
        override fun createFromParcel(source: Parcel): GenerateDeviceDetailsAttributes {
            return source.run {
                val result = GenerateDeviceDetailsAttributes(
                    readString()!!, // userName
                    readString()!!, // mailId
                    readInt(), // numberOfDevices
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<DevicesDataList>(size).apply {
                            for (i in 0 until size) {
                                add(DevicesDataList.CREATOR.createFromParcel(source))
                            }
                        }
                    }, // devices
                    if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<GenerateDeviceDetailsAttributesForSecondaryUser>(size).apply {
                            for (i in 0 until size) {
                                add(GenerateDeviceDetailsAttributesForSecondaryUser.CREATOR.createFromParcel(source))
                            }
                        }
                    }  // secondaryUsers
                )
                result
            }
        }

        override fun newArray(size: Int): Array<GenerateDeviceDetailsAttributes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GenerateDeviceDetailsAttributes> = Creator()
    }
}
