/*
 * Holds an optional temperature range (default, max, min, resolution) that Moshi maps from JSON
 * and Android can pass through a Parcel. writeToParcel and CREATOR must agree on one layout: for
 * each field in declaration order, an int presence flag, 0 for null or 1 followed by the value.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Temperatures(
    @Json(name = "default") val default: Int?,
    @Json(name = "max") val max: Int?,
    @Json(name = "min") val min: Int?,
    @Json(name = "resolution") val resolution: Double?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: max = 30 with all other fields null writes the ints 0, 1, 30, 0, 0. Adding or
     * reordering a field means changing createFromParcel in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (default == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(default)
        }
        if (max == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(max)
        }
        if (min == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(min)
        }
        if (resolution == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(resolution)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Temperatures> {
            // Kotlin evaluates the arguments left to right, so each flag is read just before its
            // value, in the order they were written.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Temperatures(
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) readDouble() else null
                )
            }

            override fun newArray(size: Int): Array<Temperatures?> = arrayOfNulls(size)
        }
    }
}
