/*
 * Wraps a single ScheduledRouteData under the JSON key "data". It becomes Parcelable by delegating
 * both directions to ScheduledRouteData's own parcel code, so the parcel holds only the inner
 * object's layout, with no wrapper fields.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRouteRequest(
        @Json(name = "data")
        val data: ScheduledRouteData
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduledRouteRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ScheduledRouteRequest> {
        override fun createFromParcel(source: Parcel): ScheduledRouteRequest = ScheduledRouteRequest(
                ScheduledRouteData.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<ScheduledRouteRequest?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null marker is written because data is non-null, and createFromParcel reads the inner
        // object directly.
        data.writeToParcel(dest, flags)
    }
}
