/*
 * Wraps one OwnershipStatusData under the JSON "data" key for Moshi and makes it Parcelable with
 * no fields of its own.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnershipStatus(
    @Json(name = "data")
    val data: OwnershipStatusData,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The Parcel holds only the nested data's fields. createFromParcel hands the same Parcel
     * straight to OwnershipStatusData.CREATOR, so both sides stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OwnershipStatus> {
            override fun createFromParcel(source: Parcel) = OwnershipStatus(
                data = OwnershipStatusData.CREATOR.createFromParcel(source),
            )
            override fun newArray(size: Int) = arrayOfNulls<OwnershipStatus>(size)
        }
    }
}
