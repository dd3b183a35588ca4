/*
 * Holds a route's type string and its attributes, read from JSON through a generated Moshi adapter
 * and passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledRouteData(
    @Json(name = "type") val type: String,
    @Json(name = "attributes") val attributes: ScheduledRouteAttributes
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type first and then the attributes' own fields into the same parcel; createFromParcel
     * must read them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        attributes.writeToParcel(parcel, flags)

    }

    class Creator : Parcelable.Creator<ScheduledRouteData> {
        /**
         * readString()!! throws if the parcel held a null type.
         */
        override fun createFromParcel(parcel: Parcel): ScheduledRouteData {
            return ScheduledRouteData(
                parcel.readString()!!,
                ScheduledRouteAttributes.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ScheduledRouteData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduledRouteData> = Creator()
    }

}
