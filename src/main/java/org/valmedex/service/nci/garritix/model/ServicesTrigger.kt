/*
 * Carries two nullable strings that Moshi fills from JSON and that Android passes between
 * components as a Parcelable. The Parcel constructor reads the strings in the same order that
 * writeToParcel writes them.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServicesTrigger(
    @Json(name = "countrySubscription")
    val countrySubscription: String?,
    @Json(name = "vin")
    val vin: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesTrigger> = object : Parcelable.Creator<ServicesTrigger> {
            override fun createFromParcel(source: Parcel): ServicesTrigger = ServicesTrigger(source)

            override fun newArray(size: Int): Array<ServicesTrigger?> = arrayOfNulls(size)
        }
    }

    /**
     * The order must match writeToParcel (countrySubscription, then vin). Swapping either side
     * silently exchanges the two values.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(countrySubscription)
        writeString(vin)
    }
}
