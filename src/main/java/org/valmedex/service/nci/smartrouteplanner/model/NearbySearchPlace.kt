/*
 * Holds the response of a nearby search: attribution strings, a list of Result entries and a
 * status string, all required, mapped from snake_case JSON keys and made Parcelable. The parcel
 * holds the string list, then the result count and each Result in turn, then the status.
 * createFromParcel reads them back in that same order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbySearchPlace(
    @Json(name = "html_attributions")
    val htmlAttributions: List<String>,
    @Json(name = "results")
    val results: List<Result>,
    @Json(name = "status")
    val status: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NearbySearchPlace> = Creator()
    }

    class Creator : Parcelable.Creator<NearbySearchPlace> {
        override fun createFromParcel(parcel: Parcel) =
            NearbySearchPlace(
                htmlAttributions = parcel.createStringArrayList()!!,
                results = MutableList(parcel.readInt()) { Result.CREATOR.createFromParcel(parcel) },
                status = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<NearbySearchPlace?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeStringList(htmlAttributions)
        // createFromParcel uses this count to size the list and to call Result.CREATOR exactly
        // that many times.
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(status)
    }
}
