/*
 * Holds an optional availability flag and an optional type string, filled from JSON by Moshi and
 * passed between Android components as a Parcelable. The Parcel layout is the boolean's presence
 * int, then its value int if present, then the string, and the constructor reads in that same
 * order.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SunRoof(
    val available: Boolean?,
    @Json(name = "type")
    val type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SunRoof> = object : Parcelable.Creator<SunRoof> {
            override fun createFromParcel(source: Parcel): SunRoof = SunRoof(source)

            override fun newArray(size: Int): Array<SunRoof?> = arrayOfNulls(size)
        }
    }

    // A leading 0 marks a null value; otherwise the flag is followed by the boolean as an int.
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (available == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (available) 1 else 0)
        }
        // The string comes after the one or two boolean ints, so its position depends on whether
        // available was null. The constructor's conditional read keeps the two sides aligned.
        writeString(type)
    }
}
