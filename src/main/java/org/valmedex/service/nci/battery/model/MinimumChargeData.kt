/*
 * Response model carrying one required id, read from JSON by the generated Moshi adapter and
 * passed between Android components as a Parcelable. Parceling writes the base class state first
 * and then the id, and the named companion CREATOR rebuilds instances through the Parcel
 * constructor. The nested SilentResponseSetLimit holds an id that may be null and parcels only
 * that value. Its Creator is exposed through a static CREATOR field.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.service.model.BaseResponseData

@JsonClass(generateAdapter = true)
data class MinimumChargeData(@Json(name = "id") val id: String) : BaseResponseData(), Parcelable {
    /**
     * Used by CREATOR.createFromParcel; it reads a single string as the id.
     */
    constructor(parcelIn: Parcel) : this(parcelIn.readString().toString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<MinimumChargeData> {
        override fun createFromParcel(parcel: Parcel): MinimumChargeData {
            return MinimumChargeData(parcel)
        }

        override fun newArray(size: Int): Array<MinimumChargeData?> {
            return arrayOfNulls(size)
        }
    }

    data class SilentResponseSetLimit(val id: String?) : BaseResponseData(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        class Creator : Parcelable.Creator<SilentResponseSetLimit> {
            override fun createFromParcel(parcel: Parcel): SilentResponseSetLimit {
                return SilentResponseSetLimit(parcel.readString())
            }

            override fun newArray(size: Int): Array<SilentResponseSetLimit?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SilentResponseSetLimit> = Creator()
        }
    }
}
