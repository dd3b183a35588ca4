/*
 * Pairs a source and a destination LocationItem so the route can travel between Android components
 * in a Parcel. writeToParcel and the nested Creator must use the same field order. The Moshi
 * annotation marks the class for the generated SearchLocationJsonAdapter.
 */
package org.valmedex.service.nci.searchlocation.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.location3.LocationItem

@JsonClass(generateAdapter = true)
data class SearchLocation(
    val source: LocationItem,
    val destination: LocationItem
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchLocation> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeParcelable(source, flags)
        writeParcelable(destination, flags)
    }

    class Creator : Parcelable.Creator<SearchLocation> {
        /**
         * Reads the fields in the order writeToParcel wrote them, source then destination;
         * swapping the reads would swap the endpoints. A null item fails at the non-null cast.
         */
        override fun createFromParcel(parcel: Parcel) = SearchLocation(
            source = parcel.readParcelable<LocationItem>(SearchLocation::class.java.classLoader) as LocationItem,
            destination = parcel.readParcelable<LocationItem>(SearchLocation::class.java.classLoader) as LocationItem
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchLocation>(size)

    }
}
