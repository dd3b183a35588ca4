/*
 * Holds one optional flag, filled from JSON by Moshi and passed between Android components as a
 * Parcelable. Because a primitive boolean in a Parcel cannot express null, the value is stored as
 * a presence int followed by the value.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SteeringHeat(
    @field:Json(name = "available")
    val available: Boolean?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SteeringHeat> = object : Parcelable.Creator<SteeringHeat> {
            override fun createFromParcel(source: Parcel): SteeringHeat = SteeringHeat(source)

            override fun newArray(size: Int): Array<SteeringHeat?> = arrayOfNulls(size)
        }
    }

    // A leading 0 marks a null value; otherwise the flag is followed by the boolean as an int.
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt() != 0
    )

    override fun describeContents() = 0

    /**
     * For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0. A null
     * value therefore takes one int and any other value takes two, which the constructor's
     * conditional second read relies on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (available == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (available) 1 else 0)
        }
    }
}
