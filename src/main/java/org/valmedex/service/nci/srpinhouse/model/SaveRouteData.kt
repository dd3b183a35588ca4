package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The "data" member of a SaveRouteRequest: the record id, its type ("FavoriteRoute") and the
 * route to save.
 */
data class SaveRouteData(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: SaveRouteAttributes
) : Parcelable {
    override fun describeContents(): Int = 0

    /** id, type, then the attributes; createFromParcel reads them in this order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeParcelable(attributes, flags)
    }

    companion object CREATOR : Parcelable.Creator<SaveRouteData> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): SaveRouteData = SaveRouteData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(SaveRouteAttributes::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<SaveRouteData?> = arrayOfNulls(size)
    }
}
