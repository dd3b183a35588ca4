/*
 * Holds an optional pair of corner locations and moves it between JSON, under the names northeast
 * and southwest, and an Android Parcel. The parcel order is fixed: northeast first, then
 * southwest, each preceded by an int flag.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Viewport(
    @Json(name = "northeast") val northeast: Location?,
    @Json(name = "southwest") val southwest: Location?
) : Parcelable {

    class Creator : android.os.Parcelable.Creator<Viewport> {
        /**
         * Mirrors writeToParcel: each readInt consumes a presence flag, where 0 means null and
         * anything else means a Location follows. For a value with only southwest set, the parcel
         * holds 0, then 1 and the location.
         */
        override fun createFromParcel(source: Parcel): Viewport = Viewport(
                source.readInt().let { if (it == 0) null else Location.CREATOR.createFromParcel(source) },
                source.readInt().let {
                    if (it == 0) null else Location.CREATOR.createFromParcel(
                            source
                    )
                })

        override fun newArray(size: Int): Array<Viewport?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each location is preceded by a presence flag: 1 if written, 0 if null.
        northeast?.let { data ->
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        southwest?.let { data ->
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Viewport> = Creator()
    }
}
