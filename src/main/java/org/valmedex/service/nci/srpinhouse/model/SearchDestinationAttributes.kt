/*
 * Wraps the list of search destination history items and moves it through a Parcel as a count
 * followed by each item in list order.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchDestinationAttributes(
    @Json(name = "history") val history: List<SearchDestinationItem>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SearchDestinationAttributes> {
        override fun createFromParcel(parcel: Parcel): SearchDestinationAttributes =
            SearchDestinationAttributes(
                ArrayList<SearchDestinationItem>().apply {
                    repeat(parcel.readInt()) {
                        // Each item is rebuilt by SearchDestinationItem's own creator, so its read
                        // must consume exactly what its writeToParcel wrote, or every later item
                        // is read from the wrong position.
                        add(parcelableCreator<SearchDestinationItem>().createFromParcel(parcel))
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<SearchDestinationAttributes?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeInt(history.size)
        history.forEach {
            it.writeToParcel(destination, flags)
        }
    }

}
