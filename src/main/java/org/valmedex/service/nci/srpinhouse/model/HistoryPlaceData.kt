/*
 * Holds an id and a type string, both required, and carries them through Moshi JSON and Android
 * Parcels.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryPlaceData(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order here is the parcel layout, id first and type second.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(type)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryPlaceData> = object : Parcelable.Creator<HistoryPlaceData> {
            override fun createFromParcel(parcel: Parcel): HistoryPlaceData {
                with(parcel) {
                    // Reads back in write order; the !! throws NullPointerException if either slot
                    // holds null.
                    return HistoryPlaceData(
                        id = readString()!!,
                        type = readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<HistoryPlaceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
