/*
 * Holds a vehicle's model code, color code and color name as optional strings, mapped to the
 * lower-case JSON keys "modelcode", "colorcode" and "colorname" and parcelled as three consecutive
 * strings.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Representation of the vehicle color.
 */

@JsonClass(generateAdapter = true)
data class SvtVehicleColor(
    @Json(name = "modelcode")
    val modelCode: String? = null,

    @Json(name = "colorcode")
    val colorCode: String? = null,

    @Json(name = "colorname")
    val colorName: String? = null
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; a null written by
     * writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Changing this order breaks the Parcel constructor unless it is changed the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modelCode)
        parcel.writeString(colorCode)
        parcel.writeString(colorName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static field that Android uses to rebuild
     * instances.
     */
    companion object CREATOR :
        Parcelable.Creator<SvtVehicleColor> {
        override fun createFromParcel(parcel: Parcel): SvtVehicleColor {
            return SvtVehicleColor(parcel)
        }

        override fun newArray(size: Int): Array<SvtVehicleColor?> {
            return arrayOfNulls(size)
        }
    }
}
