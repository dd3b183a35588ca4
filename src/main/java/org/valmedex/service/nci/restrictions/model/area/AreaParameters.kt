/*
 * Holds the settings of one area: a shape type, first-point coordinates with their modes, location
 * type, country and address, a radius, and a set of second-point fields. It moves through two
 * paths: JSON via AreaParametersJsonAdapter, and Android parcels via writeToParcel and Creator.
 * The parcel path carries exactly the ten constructor values, and JSON carries six of them. The
 * second-point properties declared in the class body are never written, so they come back as their
 * defaults after either round trip.
 */
package org.valmedex.service.nci.restrictions.model.area

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class AreaParameters(
    @Json(name = "inclusive")
    var inclusive: Boolean = true,

    @Json(name = "type")
    var type: String = SHAPE_CIRCLE,

    @Json(name = "firstLatitude")
    var firstLatitude: Double = 0.0,

    @Json(name = "firstLatitudeMode")
    @Transient
    var firstLatitudeMode: String = LATITUDE_MODE_NORTH,

    @Json(name = "firstLongitude")
    var firstLongitude: Double = 0.0,

    @Json(name = "firstLongitudeMode")
    @Transient
    var firstLongitudeMode: String = LONGITUDE_MODE_EAST,

    @Json(name = "firstLocationType")
    @Transient
    var firstLocationType: String = LOCATION_TYPE_WGS84,

    @Json(name = "firstCountry")
    @Transient
    var firstCountry: String = "",

    @Json(name = "firstAddress")
    var firstAddress: String? = "",

    @Json(name = "radius")
    var radius: Double = DEFAULT_RADIUS
) : Parcelable {

    /**
     * Second-point state lives outside the constructor; the latitude and longitude start as null
     * rather than 0.0.
     */
    @Json(name = "secondLatitude")
    @Transient
    var secondLatitude: Double? = null

    @Json(name = "secondLongitude")
    @Transient
    var secondLongitude: Double? = null

    @Json(name = "secondLatitudeMode")
    @Transient
    var secondLatitudeMode: String = LATITUDE_MODE_NORTH

    @Json(name = "secondLongitudeMode")
    @Transient
    var secondLongitudeMode: String = LONGITUDE_MODE_EAST

    @Json(name = "secondLocationType")
    @Transient
    var secondLocationType: String = LOCATION_TYPE_WGS84

    @Json(name = "secondCountry")
    @Transient
    var secondCountry: String? = null

    @Json(name = "secondAddress")
    @Transient
    var secondAddress: String? = null

    /**
     * Writes the ten constructor values in constructor order, with the boolean as 1 or 0.
     * createFromParcel reads them back by position, so adding, removing or reordering a write must
     * be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (inclusive) 1 else 0)
        parcel.writeString(type)
        parcel.writeDouble(firstLatitude)
        parcel.writeString(firstLatitudeMode)
        parcel.writeDouble(firstLongitude)
        parcel.writeString(firstLongitudeMode)
        parcel.writeString(firstLocationType)
        parcel.writeString(firstCountry)
        // firstAddress is the only nullable value written; the reader takes it without !!, while
        // the other strings have non-null types and are read with !!.
        parcel.writeString(firstAddress)
        parcel.writeDouble(radius)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds through the primary constructor, so the second-point fields get their declared
     * initial values.
     */
    class Creator : Parcelable.Creator<AreaParameters> {
        override fun createFromParcel(parcel: Parcel): AreaParameters {
            return AreaParameters(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AreaParameters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val SHAPE_CIRCLE = "circle"
        const val SHAPE_SQUARE = "square"
        const val LATITUDE_MODE_NORTH = "north"
        const val LATITUDE_MODE_SOUTH = "south"
        const val LONGITUDE_MODE_EAST = "east"
        const val LONGITUDE_MODE_WEST = "west"
        const val LOCATION_TYPE_TOKYO = "tokyo"
        const val LOCATION_TYPE_WGS84 = "wgs84"
        const val DEFAULT_RADIUS = 1000.0

        @JvmField
        val CREATOR: Parcelable.Creator<AreaParameters> = Creator()
    }
}
