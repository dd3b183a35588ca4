/*
 * Response counterpart of the request wrapper: it has one data key for Moshi, and its parcel form
 * is just the wrapped response data's own fields, read back through that type's creator in the
 * same order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveRouteResponse(
    @Json(name = "data") val data: SaveRouteDataResponse,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SaveRouteResponse> {
        override fun createFromParcel(parcel: Parcel): SaveRouteResponse =
            SaveRouteResponse(SaveRouteDataResponse.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SaveRouteResponse?> = arrayOfNulls(size)
    }
}
