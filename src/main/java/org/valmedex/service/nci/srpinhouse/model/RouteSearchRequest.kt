/*
 * Carries a RouteSearchData under the JSON key "data" and implements Parcelable by handing both
 * writing and reading to that inner object, adding no bytes of its own.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RouteSearchRequest(
    @Json(name = "data") val data: RouteSearchData
) : Parcelable {
    /**
     * 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds only RouteSearchData's own fields with no wrapper, so createFromParcel must
     * read them back through parcelableCreator<RouteSearchData>().
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<RouteSearchRequest> {
        override fun createFromParcel(parcel: Parcel): RouteSearchRequest {
            return RouteSearchRequest(parcelableCreator<RouteSearchData>().createFromParcel(parcel))
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable array support needs.
         */
        override fun newArray(size: Int): Array<RouteSearchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
