/*
 * Holds an optional northeast and southwest corner that can be read from JSON and passed through
 * an Android Parcel by nesting each corner's own parcel format.
 */
package org.valmedex.service.nci.searchlocation.model.answer

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Viewport(
    @Json(name = "northeast") var northeast: Northeast?,
    @Json(name = "southwest") var southwest: Southwest?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each corner is preceded by a flag int. When the flag is 1, the corner writes its own fields
     * inline, so a southwest with lat 2.0 and lng 3.0 adds 1, 1, 2.0, 1, 3.0 after the northeast
     * part.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (northeast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            northeast!!.writeToParcel(out, flags)
        }
        if (southwest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            southwest!!.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Viewport> = object :
            Parcelable.Creator<Viewport> {
            override fun createFromParcel(parcel: Parcel): Viewport {
                // Each corner's CREATOR must consume exactly the values its writeToParcel
                // produced; otherwise the southwest flag is read at the wrong position.
                val temp0: Northeast? = if(parcel.readInt() != 0) Northeast.CREATOR.createFromParcel(parcel) else null
                val temp1: Southwest? = if(parcel.readInt() != 0) Southwest.CREATOR.createFromParcel(parcel) else null
                return Viewport(
                    northeast = temp0,
                    southwest = temp1
                )
            }

            override fun newArray(size: Int): Array<Viewport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
