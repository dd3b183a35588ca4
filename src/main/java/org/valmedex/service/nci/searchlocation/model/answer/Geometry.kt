/*
 * Holds a place's location and viewport, both nullable, and carries them across a Parcel by
 * nesting each one's own parcel format behind a presence flag.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Geometry(
    @Json(name = "location") var location: Location?,
    @Json(name = "viewport") var viewport: Viewport?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For location and then viewport, writes an int flag (0 absent, 1 present) followed, if
     * present, by that object's own parcel data. A location of (1.5, null) with no viewport writes
     * 1, 1, 1.5, 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location!!.writeToParcel(out, flags)
        }
        if (viewport == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            viewport!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Geometry> = object :
            Parcelable.Creator<Geometry> {
            override fun createFromParcel(parcel: Parcel): Geometry {
                // Reads in the same order as writeToParcel wrote; any nonzero flag counts as
                // present.
                val temp0: Location? = if(parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null
                val temp1: Viewport? = if(parcel.readInt() != 0) Viewport.CREATOR.createFromParcel(parcel) else null
                return Geometry(
                    location = temp0,
                    viewport = temp1
                )
            }

            override fun newArray(size: Int): Array<Geometry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
