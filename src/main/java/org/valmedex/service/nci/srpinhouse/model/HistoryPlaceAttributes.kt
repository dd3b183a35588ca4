/*
 * Holds a place's name, address, location and two optional ID strings, and moves them through
 * Moshi JSON and Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a Parcel carries no field names.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryPlaceAttributes(
    @Json(name = "name")
    val name: String,
    @Json(name = "googlePlaceId")
    val googlePlaceId: String? = null,
    @Json(name = "address")
    val address: String,
    @Json(name = "location")
    val location: FavoriteLocation,
    @Json(name = "zenrinPoiId")
    val zenrinPoiId: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeString(googlePlaceId)
            writeString(address)
            // The nested location writes itself inline here, so CREATOR must read it back at this
            // same point: after address and before zenrinPoiId.
            location.writeToParcel(this, flags)
            writeString(zenrinPoiId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryPlaceAttributes> = object :
            Parcelable.Creator<HistoryPlaceAttributes> {
            override fun createFromParcel(parcel: Parcel): HistoryPlaceAttributes {
                with(parcel) {
                    // Arguments are evaluated top to bottom, which matches the write order. The !!
                    // on name and address throws NullPointerException if those slots hold null.
                    return HistoryPlaceAttributes(
                        name = readString()!!,
                        googlePlaceId = readString(),
                        address = readString()!!,
                        location = FavoriteLocation.CREATOR.createFromParcel(parcel),
                        zenrinPoiId = readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<HistoryPlaceAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
