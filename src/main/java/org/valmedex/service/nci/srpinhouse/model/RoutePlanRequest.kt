/*
 * Request body wrapping one RPData, read by Moshi through its generated adapter and passed in a
 * Parcel, where it stores nothing but the RPData's own parcel form.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanRequest(
    @Json(name = "data") val data: RPData
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoutePlanRequest> {
        override fun createFromParcel(parcel: Parcel): RoutePlanRequest {
            // Reads back exactly what writeToParcel wrote, so both sides must keep the same
            // single-RPData layout.
            return RoutePlanRequest(parcelableCreator<RPData>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<RoutePlanRequest?> {
            return arrayOfNulls(size)
        }
    }
}
