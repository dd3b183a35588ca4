/*
 * Holds the main readings of one hourly forecast entry; Moshi fills it from JSON through a
 * generated adapter, and Android passes it between components as a Parcelable. Every field is
 * nullable, so writeToParcel and createFromParcel mark each field with a presence flag and must
 * handle all eight fields in the same order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HourlyMain(

    @Json(name = "temp") var temp: Double? = null,
    @Json(name = "feels_like") var feelsLike: Double? = null,
    @Json(name = "temp_min") var tempMin: Double? = null,
    @Json(name = "temp_max") var tempMax: Double? = null,
    @Json(name = "pressure") var pressure: Int? = null,
    @Json(name = "sea_level") var seaLevel: Int? = null,
    @Json(name = "grnd_level") var grndLevel: Int? = null,
    @Json(name = "humidity") var humidity: Int? = null

): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each field is written as an int flag: 1 followed by the value, or 0 alone for null. For
     * example, temp = null and feelsLike = 21.5 write 0, 1, 21.5 before the next flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        temp?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: run { parcel.writeInt(0) }
        feelsLike?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: run { parcel.writeInt(0) }
        tempMin?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: run { parcel.writeInt(0) }
        tempMax?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: run { parcel.writeInt(0) }
        pressure?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        seaLevel?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        grndLevel?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        humidity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
    }

    companion object CREATOR : Parcelable.Creator<HourlyMain> {
        override fun createFromParcel(parcel: Parcel): HourlyMain {
            // Arguments are read by position in the order writeToParcel wrote them, and a flag of
            // 0 skips the value read. Adding or moving a field therefore means changing both
            // methods together.
            return HourlyMain(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * The array's slots all start as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<HourlyMain?> {
            return arrayOfNulls(size)
        }
    }

}
