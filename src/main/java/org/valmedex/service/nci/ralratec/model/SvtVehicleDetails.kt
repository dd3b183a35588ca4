/*
 * Holds a vehicle's color and plate number as optional strings under the JSON keys "color" and
 * "plateNumber". It is the object that SvtUserSettings parcels and serializes under "vehicle", and
 * it is parcelled as two consecutive strings.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SvtVehicleDetails(
    @field:Json(name = "color")
    var color: String? = null,
    @field:Json(name = "plateNumber")
    var plateNumber: String? = null
) : Parcelable, SvtModel {
    /**
     * Reads color and then plate number, the same order writeToParcel writes them; SvtUserSettings
     * calls this after reading its presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(plateNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR :
        Parcelable.Creator<SvtVehicleDetails> {
        override fun createFromParcel(parcel: Parcel): SvtVehicleDetails {
            return SvtVehicleDetails(parcel)
        }

        override fun newArray(size: Int): Array<SvtVehicleDetails?> {
            return arrayOfNulls(size)
        }
    }
}
