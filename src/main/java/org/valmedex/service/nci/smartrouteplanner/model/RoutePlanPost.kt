/*
 * Carries four optional string results as a Moshi JSON model and as a Parcelable. writeToParcel
 * writes the four strings in constructor order, and CREATOR reads them back in that same order.
 * Adding or moving a property therefore means changing both sides.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RoutePlanPost(
    @Json(name = "result")
    public val result: String?,
    @Json(name = "hvacStartId")
    public val hvacStartId: String?,
    @Json(name = "sendNaviId")
    public val sendNaviId: String?,
    @Json(name = "routePlanId")
    public val routePlanId: String?
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and the matching readString returns null, so absent values
        // survive the round trip.
        parcel.writeString(result)
        parcel.writeString(hvacStartId)
        parcel.writeString(sendNaviId)
        parcel.writeString(routePlanId)
    }

    public companion object {
        /**
         * A compile-time constant on the companion rather than a property, so it is neither
         * parcelled nor written to JSON.
         */
        public const val ACTION_TYPE: String = "SendNavigation"

        @JvmField
        public val CREATOR: Parcelable.Creator<RoutePlanPost> = object : Parcelable.Creator<RoutePlanPost> {
            public override fun createFromParcel(parcel: Parcel): RoutePlanPost {
                return RoutePlanPost(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            public override fun newArray(size: Int): Array<RoutePlanPost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
