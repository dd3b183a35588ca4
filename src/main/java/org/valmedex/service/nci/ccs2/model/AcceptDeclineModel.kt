/*
 * A five-field string model that is read from JSON through Moshi's generated adapter and passed
 * between Android components as a Parcelable. Any field may be null. Parceling writes and reads
 * the fields in one fixed order: name, code, codeDetail, nameDetail, year.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptDeclineModel(
    @Json(name = "name") val name: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "codeDetail") val codeDetail: String?,
    @Json(name = "nameDetail") val nameDetail: String?,
    @Json(name = "year") val year: String?) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. A null written by writeString comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(codeDetail)
        parcel.writeString(nameDetail)
        parcel.writeString(year)
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks for when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<AcceptDeclineModel> {
        override fun createFromParcel(parcel: Parcel): AcceptDeclineModel {
            return AcceptDeclineModel(parcel)
        }

        override fun newArray(size: Int): Array<AcceptDeclineModel?> {
            return arrayOfNulls(size)
        }
    }
}
