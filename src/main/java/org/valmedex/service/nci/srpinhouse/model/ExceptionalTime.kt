/*
 * Holds the begin and end strings of one exceptional period. JSON maps them to period_begin and
 * period_end, and a Parcel carries them as two strings. writeToParcel and the Parcel constructor
 * both handle begin first, then end.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExceptionalTime(
    @Json(name = "period_begin")
    val periodBegin: String? = null,
    @Json(name = "period_end")
    val periodEnd: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(periodBegin)
            writeString(periodEnd)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExceptionalTime> {
        override fun createFromParcel(parcel: Parcel): ExceptionalTime = ExceptionalTime(parcel)
        override fun newArray(size: Int): Array<ExceptionalTime?> = arrayOfNulls(size)
    }
}
