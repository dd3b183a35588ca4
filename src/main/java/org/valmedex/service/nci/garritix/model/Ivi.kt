/*
 * Holds one device record with a required present flag and five optional strings. Moshi reads it
 * from JSON through the @Json names, and Android components can pass it between them as a Parcel.
 * The Parcel constructor and writeToParcel must keep the same field order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ivi(
    @Json(name = "present")
    var present: Boolean,

    @Json(name = "orderPartNumber")
    var orderPartNumber: String?,

    @Json(name = "supplierSwVersion")
    var supplierSwVersion: String?,

    @Json(name = "iviId")
    var iviId: String?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "version")
    val version: String?
) : Parcelable {

    /**
     * Reads present as an int, where any non-zero value is true. It then reads orderPartNumber,
     * supplierSwVersion, iviId, type and version in the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (present) 1 else 0)
        parcel.writeString(orderPartNumber)
        parcel.writeString(supplierSwVersion)
        parcel.writeString(iviId)
        parcel.writeString(type)
        parcel.writeString(version)
    }

    /**
     * Returning 0 flags no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ivi> =
            object : Parcelable.Creator<Ivi> {
                override fun createFromParcel(parcel: Parcel): Ivi {
                    return Ivi(parcel)
                }

                override fun newArray(size: Int): Array<Ivi?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
