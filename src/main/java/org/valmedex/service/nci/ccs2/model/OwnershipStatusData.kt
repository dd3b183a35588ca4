/*
 * Models a JSON resource with a type, an id and nested attributes that hold an ownership status.
 * It writes itself to a Parcel as two strings followed by the attributes, and CREATOR rebuilds it
 * in that order.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnershipStatusData(
    @Json(name = "type")
    val type: String,

    @Json(name = "id")
    val id: String,

    @Json(name = "attributes")
    val attributes: OwnershipStatusAttributes,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        attributes.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OwnershipStatusData> {
            // Reads in write order: type, then id, then status. Because both are strings, swapping
            // the first two reads would silently exchange the values.
            override fun createFromParcel(source: Parcel) = OwnershipStatusData(
                type = source.readString()!!,
                id = source.readString()!!,
                attributes = OwnershipStatusAttributes.CREATOR.createFromParcel(source),
            )
            override fun newArray(size: Int) = arrayOfNulls<OwnershipStatusData>(size)
        }
    }
}
