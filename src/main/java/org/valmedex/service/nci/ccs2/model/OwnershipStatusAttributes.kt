/*
 * Carries a single status string, mapped from the JSON "status" key, and writes it to a Parcel as
 * one string.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnershipStatusAttributes(
    @Json(name = "status")
    val status: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OwnershipStatusAttributes> {
            // The !! throws NullPointerException if this Parcel slot holds null. writeToParcel
            // never writes null there, because status is non-null.
            override fun createFromParcel(source: Parcel) = OwnershipStatusAttributes(
                status = source.readString()!!,
            )
            override fun newArray(size: Int) = arrayOfNulls<OwnershipStatusAttributes>(size)
        }
    }
}
