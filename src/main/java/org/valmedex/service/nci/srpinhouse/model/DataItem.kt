/*
 * Holds one location record with its address text, evses, coordinates, operator, opening state and
 * favorite fields. Moshi reads it from JSON under the @Json key names, and Android passes it
 * between components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * same fields in the same order with the same encoding. Strings go through writeString, booleans
 * as 0/1 ints, lists as a count followed by entries, and optional objects behind a 1/0 presence
 * flag. Nested values are written by their own writeToParcel and read back through their creators.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataItem(
    @Json(name = "country")
    val country: String,
    @Json(name = "address")
    var address: String? = null,
    @Json(name = "directions")
    val directions: List<GeoSearchDirections>?=null,
    @Json(name = "city")
    val city: String,
    @Json(name = "evses")
    val evses: List<EvseItem>,
    @Json(name = "coordinates")
    val coordinates: CoordinatesItem,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "openNow")
    val openNow: Boolean,
    @Json(name = "opening_times")
    val openingTimes: OpeningTimes?=null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "postalCode")
    val postalCode: String?,
    @Json(name = "operator")
    val operator: OperatorItem,
    val isFavorite: Boolean = false,
    val favoriteId: String? = null
) : Parcelable {
    /**
     * Zero reports no special contents, such as file descriptors, in this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(country)
            writeString(address)
            // A null list writes a single 0. A two-item list writes 1, then 2, then both entries.
            // An empty list writes 1 then 0, so the reader can tell null from empty.
            if (directions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(directions.size)
                directions.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(city)
            // evses is non-null, so only a count and the entries are written, with no presence
            // flag.
            writeInt(evses.size)
            evses.forEach {
                it.writeToParcel(this, flags)
            }
            coordinates.writeToParcel(this, flags)
            writeString(name)
            writeInt(if (openNow) 1 else 0)

            // openingTimes is a single optional object, so it gets a 1/0 presence flag and no
            // count.
            if (openingTimes==null) {
                writeInt(0)
            } else {
                writeInt(1)
                openingTimes.writeToParcel(this, flags)
            }

            writeString(id)
            writeString(postalCode)
            operator.writeToParcel(this, flags)
            writeInt(if (isFavorite) 1 else 0)
            writeString(favoriteId)
        }
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. A change on either side
     * must be mirrored on the other, or every later field is read from the wrong position.
     */
    class Creator : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            // country and city were written from non-null properties; the !! throws if the parcel
            // holds null at that spot.
            val country = parcel.readString()!!
            val address = parcel.readString()
            val directionsSize = parcel.readInt()
            var directions: MutableList<GeoSearchDirections>? =null
            // The first int is the presence flag, and the real count follows only when that flag
            // is nonzero.
            if (directionsSize != 0) {
                val directionsSize = parcel.readInt()
                directions = mutableListOf()
                repeat(directionsSize) {
                    directions.add(parcelableCreator<GeoSearchDirections>().createFromParcel(parcel))
                }
            }

            val city = parcel.readString()!!
            val evsesSize = parcel.readInt()
            val evses = mutableListOf<EvseItem>()
            repeat(evsesSize) {
                evses.add(EvseItem.CREATOR.createFromParcel(parcel))
            }
            val coordinates = parcelableCreator<CoordinatesItem>().createFromParcel(parcel)
            val name = parcel.readString()

            // Any nonzero int reads back as true.
            val openNow = parcel.readInt() != 0
            var openingTimes: OpeningTimes? =null
            // This int is the presence flag written before openingTimes, not a size.
            val openingTimesSize = parcel.readInt()
            if (openingTimesSize != 0) {
                openingTimes = parcelableCreator<OpeningTimes>().createFromParcel(parcel)
            }

            val id = parcel.readString()
            val postalCode = parcel.readString()
            val operator = parcelableCreator<OperatorItem>().createFromParcel(parcel)
            val isFavorite = parcel.readInt() != 0
            val favoriteId = parcel.readString()

            // Arguments are positional and follow the constructor's parameter order.
            return DataItem(
                country,
                address,
                directions,
                city,
                evses,
                coordinates,
                name,
                openNow,
                openingTimes,
            id,
            postalCode,
                operator,
                isFavorite,
                favoriteId
            )
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataItem> = Creator()
    }
}
