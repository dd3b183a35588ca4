/*
 * Wraps a RouteSearchResponseData under the JSON key "data" and makes the wrapper Parcelable by
 * writing and reading only the inner object's fields.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteSearchResponse(
    @Json(name = "data") val data: RouteSearchResponseData
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RouteSearchResponse> {
        override fun createFromParcel(parcel: Parcel): RouteSearchResponse {
            // Works because writeToParcel wrote nothing before the inner data, so
            // RouteSearchResponseData.CREATOR reads from the current position.
            return RouteSearchResponse(RouteSearchResponseData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RouteSearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
