/*
 * Holds a service's description and commercial name, which a Moshi-generated adapter reads from
 * JSON and Android passes between components as a Parcelable. Creator rebuilds an instance from a
 * Parcel by reading two strings.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Services(
    @Json(name = "description") val description: String?,
    @Json(name = "commercialName") val commercialName: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Services> = Creator()
    }

    class Creator : Parcelable.Creator<Services> {
        override fun createFromParcel(parcel: Parcel): Services {
            return Services(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Services?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel, with description first and then commercialName,
     * or each value would land in the other field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(commercialName)
    }
}
