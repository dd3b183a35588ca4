/*
 * Holds one encoded points string, read from JSON under the key "points" and passed between
 * Android components as a Parcelable that carries only that string.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolyLines(@Json(name = "points") val points: String) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PolyLines> = Creator()
    }

    class Creator : Parcelable.Creator<PolyLines> {
        /**
         * Reads back the single string written by writeToParcel, and a null entry fails the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel): PolyLines = PolyLines(parcel.readString()!!)
        override fun newArray(size: Int): Array<PolyLines?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(points)
    }

}
