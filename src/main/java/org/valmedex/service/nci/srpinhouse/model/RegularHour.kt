/*
 * Holds a weekday number with begin and end period strings, read from the JSON keys weekday,
 * period_begin and period_end and passed between Android components as a Parcelable. Its Parcel
 * writer and private Parcel constructor must keep the same field order.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegularHour(
    @Json(name = "weekday") val weekday: Int? = null,
    @Json(name = "period_begin") val periodBegin: String? = null,
    @Json(name = "period_end") val periodEnd: String? = null
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<RegularHour> = Creator()
    }

    class Creator : Parcelable.Creator<RegularHour> {
        override fun createFromParcel(source: Parcel): RegularHour = RegularHour(source)
        override fun newArray(size: Int): Array<RegularHour?> = Array(size) { null }
    }

    /**
     * weekday is read as a 0/1 presence flag and then, only if the flag is 1, its value, matching
     * writeToParcel; the two strings follow in the order they were written.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (weekday == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(weekday)
        }
        writeString(periodBegin)
        writeString(periodEnd)
    }
}
