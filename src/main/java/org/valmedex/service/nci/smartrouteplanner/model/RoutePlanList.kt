/*
 * Holds the list of RoutePlan entries found under the JSON key "data" and lets it cross a Parcel.
 * writeToParcel writes the count and then each plan in turn. CREATOR reads the count and rebuilds
 * that many plans, so both sides must keep the same layout.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RoutePlanList(
    @Json(name = "data")
    public val data: List<RoutePlan>
) : Parcelable {
    /**
     * Reports only whether plans were received, never their contents. An empty list gives the
     * "empty response" text.
     */
    @Synchronized
    public override fun toString(): String {
        return if (!data.isEmpty()) {
            "RoutePlan received"
        } else {
            "RoutePlan empty response"
        }
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data_ = data

        // Example: two plans write the int 2 followed by two RoutePlan records, while an empty
        // list writes just 0.
        parcel.writeInt(data_.size)
        for (value_ in data_) {
            value_.writeToParcel(parcel, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RoutePlanList> = object : Parcelable.Creator<RoutePlanList> {
            public override fun createFromParcel(parcel: Parcel): RoutePlanList {
                return RoutePlanList(
                    buildList {
                        // Reads exactly as many RoutePlan records as the count written first, each
                        // through RoutePlan's own CREATOR.
                        repeat(parcel.readInt()) {
                            add(RoutePlan.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            public override fun newArray(size: Int): Array<RoutePlanList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
