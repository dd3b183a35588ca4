/*
 * Wraps a RoutePlanDetailData under the JSON key data. For Parcel it adds no bytes of its own,
 * delegating directly to the data object's writeToParcel and to its CREATOR, so the write and read
 * sides stay symmetric.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanDetailResponse(
        @Json(name = "data") val data: RoutePlanDetailData
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoutePlanDetailResponse> {
            override fun createFromParcel(parcel: Parcel) = RoutePlanDetailResponse(
                    RoutePlanDetailData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<RoutePlanDetailResponse>(size)
        }
    }
}
