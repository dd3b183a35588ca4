package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The "data" member of a SaveRouteResponse: the saved record's id, its type and the route as the
 * server stored it.
 */
data class SaveRouteDataResponse(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: SaveRouteResponseAttributes
) : Parcelable {
    override fun describeContents(): Int = 0

    /** id, type, then the attributes inline; createFromParcel reads them in this order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        attributes.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SaveRouteDataResponse> {
        override fun createFromParcel(parcel: Parcel): SaveRouteDataResponse = SaveRouteDataResponse(
            parcel.readString()!!,
            parcel.readString()!!,
            SaveRouteResponseAttributes.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SaveRouteDataResponse?> = arrayOfNulls(size)
    }
}
