/*
 * Holds city data from an hourly weather payload, read from JSON through a Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must stay
 * in lockstep. Each nullable Int and the coord object is preceded by a 1/0 presence flag, strings
 * are written directly, and the fields go in declaration order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HourlyCity(
        @Json(name = "id") var id: Int? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "coord") var coord: HourlyCoord? = HourlyCoord(),
        @Json(name = "country") var country: String? = null,
        @Json(name = "population") var population: Int? = null,
        @Json(name = "timezone") var timezone: Int? = null,
        @Json(name = "sunrise") var sunrise: Int? = null,
        @Json(name = "sunset") var sunset: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeInt and writeToParcel return Unit, which is non-null, so each ?: branch runs only
        // when the field itself is null.
        dest.apply {
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(name)
            coord?.let {
                writeInt(1)
                // The nested coord writes its own fields into the same parcel right after its
                // flag, so the reading side must consume exactly those.
                it.writeToParcel(dest, flags)
            } ?: writeInt(0)
            writeString(country)
            population?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            timezone?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            sunrise?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            sunset?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<HourlyCity> {
        override fun createFromParcel(parcel: Parcel): HourlyCity {
            // Arguments are evaluated left to right, and a value is read only after a non-zero
            // flag. For example, id 5 parcels as the ints 1 then 5, while a null population
            // parcels as a single 0.
            return HourlyCity(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<HourlyCoord>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HourlyCity?> {
            return arrayOfNulls(size)
        }
    }
}
