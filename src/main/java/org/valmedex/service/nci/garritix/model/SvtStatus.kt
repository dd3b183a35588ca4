/*
 * Holds a state string and a last-update time, filled from JSON by Moshi and passed between
 * Android components as a Parcelable. state is mutable and defaults to SVT_STATE_OFF only when a
 * constructor call omits it. The Parcel constructor always passes the string it reads, so a null
 * that was written stays null.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SvtStatus(
    @Json(name = "state")
    var state: String? = SVT_STATE_OFF,
    @Json(name = "lastUpdateTime")
    val lastUpdateTime: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvtStatus> = object : Parcelable.Creator<SvtStatus> {
            override fun createFromParcel(source: Parcel): SvtStatus = SvtStatus(source)

            override fun newArray(size: Int): Array<SvtStatus?> = arrayOfNulls(size)
        }

        /**
         * These are the two state values named here. The field itself accepts any string or null.
         */
        const val SVT_STATE_OFF = "OFF"
        const val SVT_STATE_ON = "ON"
    }

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(state)
        writeString(lastUpdateTime)
    }
}
