package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One stop of a saved route. id and type are required; the order of the parameters is the one
 * that SaveRouteDestinationJsonAdapter's defaults constructor takes.
 */
@JsonClass(generateAdapter = true)
data class SaveRouteDestination(
    @Json(name = "id") val id: Int,
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "location") val location: SaveRouteCoordinates? = null,
    @Json(name = "zenrinPoiId") val zenrinPoiId: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SaveRouteDestination> = Creator()
    }

    class Creator : Parcelable.Creator<SaveRouteDestination> {
        /** Reads the fields in the order writeToParcel writes them. */
        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel): SaveRouteDestination = SaveRouteDestination(
            source.readInt(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readParcelable(SaveRouteCoordinates::class.java.classLoader),
            source.readString()
        )

        override fun newArray(size: Int): Array<SaveRouteDestination?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeParcelable(location, flags)
        dest.writeString(zenrinPoiId)
    }
}
