/*
 * Holds the attributes of a saved place: a required name, address and location, plus two optional
 * identifiers that default to null. The same class is mapped to JSON and written to Parcels.
 * writeToParcel and Creator must keep one field order, with the nested location written inline
 * between address and zenrinPoiId.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the attributes of a favorite place.
 */
@JsonClass(generateAdapter = true)
data class FavoritePlaceAttributes(
    @Json(name = "name") val name: String,
    @Json(name = "googlePlaceId") val googlePlaceId: String? = null,
    @Json(name = "address") val address: String,
    @Json(name = "location") val location: FavoriteLocation,
    @Json(name = "zenrinPoiId") val zenrinPoiId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is name, googlePlaceId, address, the location's two doubles, and then
     * zenrinPoiId. createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(googlePlaceId)
        parcel.writeString(address)
        // The location is written inline with no null marker, which is possible because the
        // property is non-null. It is read back through FavoriteLocation.CREATOR.
        location.writeToParcel(parcel, flags)
        parcel.writeString(zenrinPoiId)
    }

    class Creator : Parcelable.Creator<FavoritePlaceAttributes> {
        override fun createFromParcel(parcel: Parcel): FavoritePlaceAttributes {
            // name and address are always written from non-null properties, so the !! only fails
            // if the Parcel's order or content does not match writeToParcel.
            return FavoritePlaceAttributes(
                name = parcel.readString()!!,
                googlePlaceId = parcel.readString(),
                address = parcel.readString()!!,
                location = FavoriteLocation.CREATOR.createFromParcel(parcel),
                zenrinPoiId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FavoritePlaceAttributes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritePlaceAttributes> = Creator()
    }
}
