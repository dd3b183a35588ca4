/*
 * Wraps the list of RoutePlanData items from the history JSON. It parcels the list as a count
 * followed by each item's own parcel form, and reads it back in the same shape.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutePlanHistoryResponse(
        @Json(name = "data") val data: List<RoutePlanData>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let {
            // The size is written first so that createFromParcel knows how many items to read. An
            // empty list writes just 0 and nothing after it.
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoutePlanHistoryResponse> {
            override fun createFromParcel(parcel: Parcel) = RoutePlanHistoryResponse(
                    parcel.readInt().let {
                        mutableListOf<RoutePlanData>().apply {
                            repeat(it) {
                                // Each item is rebuilt with the creator returned by
                                // parcelableCreator, in the same order the items were written,
                                // into a new MutableList.
                                add(parcelableCreator<RoutePlanData>().createFromParcel(parcel))
                            }
                        }
                    }
            )

            override fun newArray(size: Int) = arrayOfNulls<RoutePlanHistoryResponse>(size)
        }
    }
}
