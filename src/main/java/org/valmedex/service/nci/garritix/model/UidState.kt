/*
 * Pairs a nullable name with an enabled flag that defaults to false, for JSON and Parcel
 * transport. The parcel holds the name string (null allowed) and then enabled as the int 1 or 0.
 * createFromParcel reads them back in that same order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UidState(
    @Json(name = "name") val name: String?,
    @Json(name = "enabled") val enabled: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UidState> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                UidState(
                    readString(),
                    readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UidState?> = arrayOfNulls(size)
        }
    }
}
