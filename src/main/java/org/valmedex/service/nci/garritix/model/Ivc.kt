/*
 * Holds one device record that Moshi maps to and from a JSON object and that Android can pass
 * through a Parcel. Each @Json name matches its property name. The Parcel path writes and reads
 * the fields in one fixed order, so the constructor and writeToParcel must change together.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ivc(
    @Json(name = "present")
    var present: Boolean,

    @Json(name = "imei")
    var imei: String?,

    @Json(name = "lastInstalledDate")
    var lastInstalledDate: String?,

    @Json(name = "msisdn")
    var msisdn: String?,

    @Json(name = "simId")
    var simId: String?,

    @Json(name = "ivcId")
    var ivcId: String?,

    @Json(name = "swVersion")
    var swVersion: String?,

    @Json(name = "version")
    val version: String?
) : Parcelable {

    /**
     * Rebuilds an instance by reading present as an int, where non-zero means true. It then reads
     * the seven strings in the exact order writeToParcel wrote them, and reordering either side
     * would scramble the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (present) 1 else 0)
        parcel.writeString(imei)
        parcel.writeString(lastInstalledDate)
        parcel.writeString(msisdn)
        parcel.writeString(simId)
        parcel.writeString(ivcId)
        parcel.writeString(swVersion)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ivc> = object : Parcelable.Creator<Ivc> {
            override fun createFromParcel(parcel: Parcel): Ivc {
                return Ivc(parcel)
            }

            override fun newArray(size: Int): Array<Ivc?> {
                return arrayOfNulls(size)
            }
        }
    }
}
