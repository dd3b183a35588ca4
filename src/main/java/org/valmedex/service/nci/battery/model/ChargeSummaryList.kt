/*
 * Wraps a list of ChargeSummary values, defaulting to empty when the JSON omits chargeSummaries.
 * In a Parcel it is stored as a count followed by each summary's fields in turn, and read back by
 * taking the count and then calling ChargeSummary's Creator that many times.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeSummaryList(
        @Json(name = "chargeSummaries")
        val chargeSummaries: List<ChargeSummary> = emptyList()
) : Parcelable {

    override fun describeContents() = 0


    override fun writeToParcel(
            parcel: Parcel,
            flags: Int
    ) = with(parcel) {
        // The count written first tells createFromParcel how many summaries to read back.
        writeInt(chargeSummaries.size)
        chargeSummaries.forEach {
            // Each summary writes its fields directly into the same Parcel, with no separator
            // between entries.
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargeSummaryList> = Creator()
    }

    class Creator : Parcelable.Creator<ChargeSummaryList> {
        override fun createFromParcel(parcel: Parcel): ChargeSummaryList {
            val size = parcel.readInt()
            // The read count is used as the initial capacity, so an empty list gives a zero-size
            // ArrayList.
            val chargeSummaries = ArrayList<ChargeSummary>(size)
            repeat(size) {
                chargeSummaries += ChargeSummary.CREATOR.createFromParcel(parcel)
            }
            return ChargeSummaryList(chargeSummaries)
        }

        override fun newArray(size: Int) = arrayOfNulls<ChargeSummaryList>(size)
    }

}
