/*
 * Holds an optional location and an optional viewport, read from JSON by key and written to and
 * read from an Android Parcel with a presence flag before each one.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Geometry(
        @Json(name = "location")
        val location: Location?,
        @Json(name = "viewport")
        val viewport: Viewport?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Geometry> = Creator()
    }

    class Creator : Parcelable.Creator<Geometry> {
        /**
         * Each int flag is read before its value, in the same order writeToParcel wrote them: 0
         * means null with nothing following, and any other value means a parcelled object follows.
         */
        override fun createFromParcel(parcel: Parcel): Geometry = Geometry(
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Viewport.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Geometry?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The 0/1 flag lets the reader tell a null field apart, since the nested writeToParcel
            // cannot be called on null.
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(dest, flags)
            }
            if (viewport == null) {
                writeInt(0)
            } else {
                writeInt(1)
                viewport.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0
}
