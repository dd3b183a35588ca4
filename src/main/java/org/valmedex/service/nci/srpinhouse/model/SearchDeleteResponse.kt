/*
 * Carries the id and type strings returned when a search is deleted, mapped from JSON keys of the
 * same names and written to a Parcel as two strings.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchDeleteResponse(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDeleteResponse> = object : Parcelable.Creator<SearchDeleteResponse> {
            override fun createFromParcel(parcel: Parcel): SearchDeleteResponse {
                // Reads must follow writeToParcel's order, id then type; a null string from the
                // parcel makes the !! throw.
                return SearchDeleteResponse(id = parcel.readString()!!, type = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SearchDeleteResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

}
