/*
 * Wraps route data under a single JSON key named data for Moshi, and passes through Android
 * parcels by writing the wrapped data's fields directly, with no header of its own.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveRouteRequest(
    @Json(name = "data") val data: SaveRouteData,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SaveRouteRequest> {
        /**
         * Reads back exactly what writeToParcel wrote, so this must stay in step with the data
         * type's own parcel format.
         */
        override fun createFromParcel(parcel: Parcel): SaveRouteRequest =
            SaveRouteRequest(SaveRouteData.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SaveRouteRequest?> = arrayOfNulls(size)
    }
}
